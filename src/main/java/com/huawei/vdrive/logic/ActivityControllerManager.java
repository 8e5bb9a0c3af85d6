package com.huawei.vdrive.logic;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.RemoteException;

import com.huawei.android.app.ActivityControllerEx;
import com.huawei.vassistant.util.VALog;

/**
 * 拦截并控制ziri启动第三方activity、第三方app崩溃等的功能类。
 */
public class ActivityControllerManager extends ActivityControllerEx {

    /** 日志标识 */
    private static final String TAG = "ActivityControllerManager";

    /** 初始化标识 */
    private boolean mInited = false;

    /**
     *
     * 构造函数
     *
     * @param pContext
     *            上下文
     * @param pHandler
     *            handler
     */
    public ActivityControllerManager(final Context pContext, final Handler pHandler) {
        // Only logs on a null context; neither argument is kept by the instance.
        if (null == pContext) {
            VALog.e(TAG, "ActivityControllerLogic ->> parameter invalide.");
            return;
        }
        return;
    }

    /**
     *
     * 使能/去使能ActivityController
     *
     * @param context
     *            上下文
     * @param enable
     *            是否使能
     * @return true 成功 false 失败
     */
    private boolean enableActivityController(final Context context, final boolean enable) {
        VALog.i(TAG, "enableActivityController begin. enable = " + enable);
        // context is not used here; this instance is passed when enabling and null when disabling.
        return setCustomActivityController(enable ? this : null);
    }

    /**
     * 初始化方法。
     *
     * @param context
     *            上下文
     */
    public void initialize(final Context context) {
        VALog.i(TAG, "initialize begin.");

        // Repeated calls return here, so calling again never retries an enable that failed the
        // first time.
        if (mInited) {
            VALog.w(TAG, "try to initialize more than once.");
            return;
        }

        // 设置状态已初始化
        mInited = true;

        // mInited is already true at this point, so the instance counts as initialized even if
        // enabling fails.
        if (!enableActivityController(context, true)) {
            VALog.e(TAG, "initialize ->> intialize controller module failed.");
        }
        return;
    }

    /**
     * 去初始化
     */
    public void uninitialize() {
        VALog.i(TAG, "uninitialize begin.");

        // Calling before initialize only logs a warning; the flag is still cleared and the
        // controller is still disabled.
        if (!mInited) {
            VALog.w(TAG, "try to uninitialize before initialize.");
        }

        // 设置状态为去初始化
        mInited = false;

        // 禁能ActivityController功能
        enableActivityController(null, false);
    }

    /**
     *
     * Receives notification of an app crash.
     *
     * @param processName
     *            应用或进程名字
     * @param pid
     *            出错的进程ID
     * @param shortMsg
     *            短信息
     * @param longMsg
     *            长信息
     * @param timeMillis
     *            出错时间毫秒数
     * @param stackTrace
     *            堆栈信息
     * @return true返会错误对话框应用退出，否则不退出
     * @exception RemoteException
     *                Java远程异常
     */
    @Override
    public boolean appCrashed(final String processName, final int pid, final String shortMsg, final String longMsg,
                              final long timeMillis, final String stackTrace) throws RemoteException {
        VALog.e(TAG, "appCrashed ->> begin. processName = " + processName + ", stackTrace = " + stackTrace);
        // Returns true for every crash; the process name and stack trace are only logged.
        return true;
    }

    /**
     *
     * Reports that an application is not responding and asks what to do.
     *
     * @param processName
     *            无响应的应用或进程名
     * @param pid
     *            无响应的进程ID
     * @param annotation
     *            无响应的各种注释信息
     * @return 此函数不返回任何有效信息
     * @exception RemoteException
     *                Java远程异常
     */
    @Override
    public int appEarlyNotResponding(final String processName, final int pid, final String annotation)
        throws RemoteException {

        // 记录申请ANR的应用或进程，注释见ActivityControllerEx
        VALog.e(TAG, "appEarlyNotResponding ->> begin. processName = " + processName + ", pid = " + pid
            + ", annotation = " + annotation);
        // Always 0, whatever process or annotation is reported.
        return 0;
    }

    /**
     *
     * Reports that an application is not responding and asks what to do.
     *
     * @param processName
     *            无响应的应用或进程名
     * @param pid
     *            无响应的进程ID
     * @param processStats
     *            无响应的各种注释信息
     * @return 此函数不返回任何有效信息
     * @exception RemoteException
     *                Java远程异常
     */
    @Override
    public int appNotResponding(final String processName, final int pid, final String processStats)
        throws RemoteException {

        // 记录申请ANR的应用或进程，注释见ActivityControllerEx
        VALog.e(TAG, "appNotResponding ->> begin. processName = " + processName + ", pid = " + pid
            + ", processStats " + processStats);
        // Always 0, whatever process or stats are reported.
        return 0;
    }

    /**
     *
     * activityResuming
     *
     * @param pkgName
     *            应用包名
     * @return 返回true表示需要返回到单屏主导航Activity界面，返回false表示返回到原本应叫起的AvtivityResuming
     * @exception RemoteException
     *                Java远程异常
     */
    @Override
    public boolean activityResuming(final String pkgName) throws RemoteException {

        VALog.i(TAG, "activityResuming ->> begin. pkg name =  " + pkgName);

        // Always true; no package is filtered here.
        return true;
    }

    /**
     *
     * activityStarting
     *
     * @param pIntent
     *            intent
     * @param pkgName
     *            包名
     * @return 返回true表示需要返回到单任务界面，返回false表示返回到原本应叫起的AvtivityStarting
     * @exception RemoteException
     *                Java远程异常
     */
    @Override
    public boolean activityStarting(final Intent pIntent, final String pkgName) throws RemoteException {
        // Always true; neither the intent nor the package name is examined or logged.
        return true;
    }

    /**
     *
     * 说明
     *
     * @param msg
     *            通知的错误信息
     * @return 此函数不返回任何有效信息
     * @exception RemoteException
     *                Java远程异常
     */
    @Override
    public int systemNotResponding(final String msg) throws RemoteException {

        // 记录系统ANR的信息，注释见ActivityControllerEx
        VALog.e(TAG, "systemNotResponding ->> begin. msg = " + msg);
        // Always -1, independent of msg.
        return -1;
    }

}
