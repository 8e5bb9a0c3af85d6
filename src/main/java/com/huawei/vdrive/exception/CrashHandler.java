/*
 * Installs itself as the process-wide default handler for uncaught exceptions. After init, any
 * uncaught throwable is logged and two app services are stopped by explicit component name. After
 * a short pause the app is forced to exit. A single eagerly created instance holds the context
 * that init supplies.
 */
package com.huawei.vdrive.exception;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.utils.VDUtils;

/**
 * Desc: 捕获应用层应用崩溃信息类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /** 类名称 */
    public static final String TAG = "CrashHandler";

    /** 单例模式 */
    private static CrashHandler mInstance = new CrashHandler();

    /**
     * Set only by init. uncaughtException dereferences it, so init must run before any crash is
     * handled.
     */
    private Context mContext;

    private CrashHandler() {

    }

    /**
     * 获取实例
     */
    public static CrashHandler getInstance() {
        return mInstance;
    }

    /**
     * 初始化配置
     */
    public void init(Context context) {
        VALog.i(TAG,"uncaughtException->init");
        mContext = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        VALog.w(TAG, "uncaughtException: msg(" + throwable.toString() + ", thredname=" + thread.getName() + ")");

        //服务异常崩溃时，停止音乐播放，并释放相关的媒体资源，例如麦克风等
        Intent serviceIntent= new Intent();
        serviceIntent.setClassName("com.huawei.vdrive", "com.huawei.vdrive.auto.music.control.MusicControlService");
        mContext.stopService(serviceIntent);
        //服务异常崩溃时，停止下载fm音频文件
        Intent downloadService = new Intent();
        downloadService.setClassName("com.huawei.vdrive",
                "com.huawei.vdrive.auto.fm.control.DownloadService");
        mContext.stopService(downloadService);
        //休眠300毫秒后，停止Activity和Service，并结束进程
        SystemClock.sleep(300);
        // The throwable is never rethrown; ending the process is left to this call.
        VDUtils.forceToExitApp(mContext);
    }
}
