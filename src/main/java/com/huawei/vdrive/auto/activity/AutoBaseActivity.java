/*
 * Base activity that makes its window full screen without a title before any content is created.
 * It also gives subclasses shared helpers: static methods that restrict or release the status bar
 * through StatusBarManagerEx, a delayed forced exit of the whole app, and an unspecified screen
 * orientation. The exit runs on the handler's thread after the given delay, and only the most
 * recent exit request stays pending.
 */
package com.huawei.vdrive.auto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.android.app.StatusBarManagerEx;
import com.huawei.android.view.ViewEx;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.utils.VDUtils;

/**
 * <br> ClassName   : AutoBaseActivity
 * <br> Description : AutoBase Activity.
 *
 */
public class AutoBaseActivity extends Activity {

    private static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS = 1;

    protected static final String TAG = "AutoBaseActivity";

    /**
     * Created with the activity, so it posts to the looper of the thread that constructs it,
     * normally the main thread.
     */
    private Handler mHandler = new Handler();

    private Runnable mExitAppRunnable = new Runnable() {
        @Override
        public void run() {
            VALog.i(TAG, "mExitAppRunnable->run exit process exit.");
            VDUtils.forceToExitApp(DriveApp.getDriveApp());
        }
    };

    /**
     * 禁止状态栏展开.
     *
     * @param context activity
     */
    public static void disableSBMEXPAND(Context context) {
        if (context != null) {
            StatusBarManagerEx sBMgr = new StatusBarManagerEx();
            // Two ViewEx status-bar flags are OR-ed into one mask; disbleSBMNONE later replaces
            // that mask with the none flag.
            sBMgr.disable(context, ViewEx.getStatusBarFlag(0)
                                          | ViewEx.getStatusBarFlag(4));
        }
    }

    /**
     * 取消状态栏禁用.
     *
     * @param context activity
     */
    public static void disbleSBMNONE(Context context) {
        if (context != null) {
            StatusBarManagerEx sBMgr = new StatusBarManagerEx();
            sBMgr.disable(context, StatusBarManagerEx.getDisableNoneFlag());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature only works before content is set, so this runs ahead of
        // super.onCreate and any setContentView in subclasses.
        setFullScreen();
        super.onCreate(savedInstanceState);
        AppConfig.setExitCount(1);
    }

    /**
     * full Screen.
     */
    protected void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // This is an assignment, not an OR, so any flags already in the window attributes are
        // replaced by these three.
        lp.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        getWindow().setAttributes(lp);
    }

    /**
     * 退出车机(延迟处理).
     *
     * @param delay delay time
     */
    protected void exitAppInService(int delay) {
        // Cancelling first means repeated calls restart the timer; calls with 3000 and then 500
        // leave a single exit 500 ms after the second call.
        mHandler.removeCallbacks(mExitAppRunnable);
        mHandler.postDelayed(mExitAppRunnable, delay);

    }

    /**
     * 设置屏幕方向.
     */
    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
