/*
 * Static helpers for the driving app: an exception dialog whose dismissal tears the app down,
 * privacy flags kept in SharedPreferences, window lock flags, process, task and service checks,
 * and the ongoing status notification. The dialog state lives in the one static altDlg, which
 * displayExceptionDialog replaces and dismissAltDialog clears, and any dismissal runs the shutdown
 * steps: remove the notification, reset the stored state and send the stop broadcasts. The
 * two-argument showNotification reads the voice broadcast setting and passes on to the
 * four-argument form, which picks its text through getNaviStatusStr or getVDriveStatusStr. Every
 * notification uses the same id, so removeNotification cancels whatever was last posted. Most
 * ActivityManager queries catch exceptions and return false.
 */
package com.huawei.vassistant.logic;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.huawei.android.provider.SettingsEx;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.vdrive.ui.LauncherActivity;
import com.huawei.vdrive.utils.DBUtils;
import com.huawei.ziri.provider.VDriveSettings;
import com.huawei.ziri.util.ZiriUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * VA Utility
 */
public final class VAUtils {
    /**
     * Action sent by sendHandfreeStateChangedBroadCast, with the state stored under
     * KEY_HANDSFREE_STATE.
     */
    public static final String HANDSFREE_STATE_CHANGED_ACTION = "com.huawei.vdrive.action.HANDSFREE_STATE_CHANGED";

    /**
     * Action sent by sendSwitchCompletedBroadCast, with the running state stored under
     * KEY_VDRIVE_STATE.
     */
    public static final String SWITCH_COMPLETED_ACTION = "com.huawei.vdrive.action.SWITCH_COMPLETED";

    public static final String KEY_HANDSFREE_STATE = "com.huawei.vdrive.extra.HANDSFREE_STATE";

    public static final String KEY_VDRIVE_STATE = "com.huawei.vdrive.extra.RUNNING_STATE";

    /**
     * Action key for exit app
     */
    public static final String ACTION_EXIT_VDRIVE_APP = "com.huawei.vdrive.action.EXIT_APP";

    /**
     * Activity class paired with AUTONAVI_PACKAGE_NAME to build the notification target in
     * navigation mode.
     */
    public static final String AUTONAVI_MAIN_ACTIVITY = "com.autonavi.xmgd.navigator.Start";

    public static final String AUTONAVI_OFFICAL_PACKAGE_NAME = "com.autonavi.xmgd.navigator";

    /**
     * Constant for autonavi package name
     */
    public static final String AUTONAVI_PACKAGE_NAME = "com.autonavi.xmgd.navigator";

    /**
     * Preference key that hasPrivacyAgreed reads and setPrivacyAgreed writes; whatever the name
     * says, it holds the privacy agreement flag.
     */
    public static final String VOICE_FIRST_START_KEY = "firststart";

    /**
     * Preference key that isShowPrivacy reads and setShowPrivacy writes.
     */
    public static final String VOICE_SHOW_PRIVACY_KEY = "show_privacy";

    private static final String TAG = "VAUtils";

    /**
     * OR-ed into the notification flags in the four-argument showNotification.
     */
    public static final int FLAG_REMOVABLE = 0x00010000;

    /**
     * One shared id, so each showNotification call replaces the previous notification and
     * removeNotification cancels the one that was posted.
     */
    private static final int VADRIVE_NOTIFICATION_ID = 1;

    /**
     * Assigned to layoutInDisplayCutoutMode by both setUnlocked and setLocked, so both methods
     * leave the window in the same cutout mode.
     */
    private static final int LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS = 1;

    public static final String PREVENT_MODE_CLOSED_PREMISSSION = "com.android.permission.system_manager_interface";

    public static final String PREVENT_MODE_MARK = "PreventModechange";

    public static final String ACTION_SET_PREVENT_MODE = "com.huawei.android.preventmode.change";

    public static final String PREVENT_MODE_SERVICE = "com.huawei.systemmanager.preventmode.PreventModeService";

    public static final int PREVENT_MODE_CLOSED = 0;

    /**
     * Constant of platform
     */
    public static final int BUILD_VESION_KITKAT = 19;

    /**
     * Cap passed to getRunningServices in isServiceRunning; services past this count are never
     * examined.
     */
    private static final int MAX_NUM = 300;

    public static final int BUILD_VESION_LOLLIPOP = 21;

    /**
     * The only exception dialog this class tracks; displayExceptionDialog replaces it and
     * dismissAltDialog sets it back to null.
     */
    private static AlertDialog altDlg = null;

    /**
     * Handfree mode connect state
     */
    public static final int DC_STATE_SUCC = 1;

    /**
     * IDrive package name
     */
    public static final String IDRIVE_PACKAGE_NAME = "com.huawei.vdrive";

    /**
     * Handfree mode connect state
     */
    public static final int DC_STATE_FAIL = 0;

    /**
     * Handfree mode connect mode
     */
    public static final int DC_MODE_VOICE = 0;

    /**
     * Handfree mode connect mode
     */
    public static final int DC_MODE_MANUAL = 1;

    /**
     * Handfree mode connect type : activated key
     */
    public static final int DC_ID_ACTIVATED = 1001;

    /**
     * Handfree mode connect type : application service
     */
    public static final int DC_ID_SWRVICE = 1002;

    /**
     * Handfree mode connect message for activate [{ACTIVATED:%d}]
     */
    public static final String DC_MSG_ACTIVATED = "{ACTIVATED:%d}";

    /**
     * Handfree mode connect message for application service [{MODE:%d,STATE:%d,SERVICE:%s}]
     */
    public static final String DC_MSG_SERVICE = "{MODE:%d,STATE:%d,SERVICE:%s}";

    /**
     * Handfree mode connect service : call service
     */
    public static final String DC_SER_CALL = "CALL";

    /**
     * Handfree mode connect service : music service
     */
    public static final String DC_SER_MUSIC = "MUSIC";

    /**
     * Handfree mode connect service : navigation service
     */
    public static final String DC_SER_NAVI = "NAVI";

    /**
     * 蓝牙状态-通用蓝牙（在线蓝牙和离线蓝牙）
     */
    public static final int DC_ONLINE_AND_OFFLINE = 0;

    /**
     * 蓝牙状态-离线蓝牙
     */
    public static final int DC_ONLY_OFFLINE = 1;

    /**
     * 蓝牙状态-在线蓝牙
     */
    public static final int DC_ONLY_ONLINE = 2;

    /**
     * Constant of the vdrive package name
     */
    public static final String VDRIVE_PACKAGENAME = "com.huawei.vdrive";

    /**
     * KEY_PACKAGE_NAME
     */
    public static final String KEY_PACKAGE_NAME = "package_name";

    /**
     * Private constructor, since the class holds only static members and is never instantiated.
     */
    private VAUtils() {
    }

    /**
     * Check bitmap for recycle
     *
     * @param bitmap bitmap
     */
    public static void recycleBitmap(Bitmap bitmap) {
        // Checking for null and for an already recycled bitmap makes repeated calls harmless.
        if ((bitmap != null) && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Get service exception dialog
     *
     * @param context Context
     * @param resMsgId String message id
     */
    public static void displayServiceExceptionDialog(final Context context, final int resMsgId) {
        VALog.d(TAG, "displayServiceExceptionDialog ...... ");
        // Goes through displayExceptionDialog, which first dismisses any dialog already shown.
        displayExceptionDialog(context, resMsgId);
    }

    /**
     * Dismiss alt dialog
     *
     * @param context Context
     */
    public static void dismissAltDialog(Context context) {
        // dismiss() fires the OnDismissListener set in displayExceptionDialog, so this call also
        // runs the app shutdown steps.
        if (altDlg != null && altDlg.isShowing()) {
            altDlg.dismiss();
        }

        // The reference is cleared even when the dialog was not showing, so a stale dialog is not
        // kept.
        altDlg = null;
    }

    /**
     * Display exception dialog
     *
     * @param context Context
     * @param resMsgId String resource id
     */
    private static void displayExceptionDialog(final Context context, int resMsgId) {
        // Closing the old dialog first keeps at most one tracked dialog; if one was showing, its
        // dismiss listener runs the shutdown steps before the new one is built.
        dismissAltDialog(context);
        // Resolved before the builder is created, so an unknown id throws before any dialog
        // exists.
        String message = context.getString(resMsgId);
        VALog.sd(TAG, "displayExceptionDialog message: " + message);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        // A null listener lets the OK button just dismiss the dialog, and the dismiss listener
        // below does the real work.
        builder.setPositiveButton(android.R.string.ok, null);
        altDlg = builder.create();
        // Runs on every way the dialog closes (OK, back key or dismissAltDialog), so the shutdown
        // steps cannot be bypassed.
        altDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                removeNotification(context);
                // Stores the string "0" as the running state, the same value the two broadcasts
                // below carry.
                VDriveSettings.Settings.putString(context.getContentResolver(), "vdrive_state", Integer.valueOf(0).toString());
                sendSwitchCompletedBroadCast(context, 0);
                sendHandfreeStateChangedBroadCast(context, 0);
                Intent intentExit = new Intent();
                intentExit.setAction(ACTION_EXIT_VDRIVE_APP);
                // Only receivers holding this permission get the exit broadcast.
                context.sendBroadcast(intentExit, "com.android.huawei.permission.HwVDRIVE_INTERNAL_COMMUNICATION");
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        // show() can fail when the context cannot host a window; the failure is logged and altDlg
        // still refers to the dialog that was never shown.
        try {
            altDlg.show();
        } catch (Exception e) {
            VALog.w(TAG, "displayExceptionDialog = " + e.getMessage());
        }
    }

    /**
     * Check if the user has agreed on the privacy policy statement
     *
     * @param context Context
     * @return true if agreed, otherwise false
     */
    public static boolean hasPrivacyAgreed(Context context) {
        // Reads the package-named preferences file; a missing key gives false, so on a fresh
        // install the policy counts as not agreed.
        boolean isFirstRunFlag = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE).getBoolean(VOICE_FIRST_START_KEY, false);
        return isFirstRunFlag;
    }

    /**
     * Set privacy policy statement is agreed or not
     */
    public static void setPrivacyAgreed(Context context, boolean agreed) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor firstRunPrefEditor = preferences.edit();
        firstRunPrefEditor.putBoolean(VOICE_FIRST_START_KEY, agreed);
        // commit() writes synchronously, so the flag is stored before this method returns.
        firstRunPrefEditor.commit();
    }

    /**
     * 检查隐私声明是否显示过
     *
     * @param context Context
     * @return true（显示过），false（未显示）
     */
    public static boolean isShowPrivacy(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_PRIVATE);
        // A missing key gives false, meaning the statement has not been shown yet.
        boolean show = preferences.getBoolean(VOICE_SHOW_PRIVACY_KEY, false);
        return show;
    }

    /**
     * 设置隐私声明是否显示过
     */
    public static void setShowPrivacy(Context context, boolean show) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor preEditor = preferences.edit();
        preEditor.putBoolean(VOICE_SHOW_PRIVACY_KEY, show);
        // Synchronous commit, as in setPrivacyAgreed.
        preEditor.commit();
    }

    /**
     * 设置窗口解锁
     */
    public static void setUnlocked(Window win) {
        VALog.d(TAG, "[screenlock] setUnlocked ... ");
        WindowManager.LayoutParams winParams = win.getAttributes();
        // OR adds the three flags and keeps any flags already set.
        winParams.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        winParams.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        // Changes to the attributes take effect only once they are set back on the window.
        win.setAttributes(winParams);
    }

    /**
     * 设置窗口加锁
     */
    public static void setLocked(Window win) {
        VALog.d(TAG, "[screenlock] setLocked ... ");
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Each AND with a complement clears one flag, and clearing a flag that is not set changes
        // nothing; the two layout flags that setUnlocked adds stay in place.
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        winParams.layoutInDisplayCutoutMode = LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
        win.setAttributes(winParams);
    }

    /**
     * 判断指定包名的应用是否存在
     *
     * @param context 上下文
     * @param pkgname 包名
     * @return true（安装该应用），false（未安装该应用）
     */
    // CHECKSTYLE:OFF
    public static boolean checkApplictionExist(Context context, String pkgname) {
        boolean bInstalled = false;

        // A null or empty name returns false without asking the package manager.
        if (pkgname == null || pkgname.length() == 0) {
            return bInstalled;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            // The result is discarded; the call matters only because it throws
            // NameNotFoundException for an unknown package, which skips the assignment below.
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
            packageManager.getApplicationInfo(pkgname, PackageManager.GET_UNINSTALLED_PACKAGES);
            bInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            VALog.w(TAG, "checkApplictionExist = " + e.getMessage());
        } catch (Exception e) {
            VALog.w(TAG, "checkApplictionExist = " + e.getMessage());
        }

        return bInstalled;
    }
    // CHECKSTYLE:ON

    /**
     * 判断指定进程是否正在运行
     *
     * @param context     context
     * @param processName 进程名
     * @return true（正在运行），false（未运行）
     */
    public static boolean isProcessRunning(Context context, String processName) {
        boolean isRunning = false;
        // An empty or null name skips the query and returns false.
        if (!TextUtils.isEmpty(processName)) {
            try {
                ActivityManager am = (ActivityManager) (context.getSystemService(Context.ACTIVITY_SERVICE));
                List<ActivityManager.RunningAppProcessInfo> run = am.getRunningAppProcesses();
                if (run != null) {
                    int size = run.size();
                    for (int i = 0; i < size; i++) {
                        ActivityManager.RunningAppProcessInfo ra = run.get(i);
                        String process = ra.processName;
                        // Needs an exact match on the process name and stops at the first one.
                        if (processName.equals(process)) {
                            isRunning = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                VALog.w(TAG, "isProcessRunning = " + e.getMessage());
            }
        }
        return isRunning;
    }

    /**
     * 判断最上指定的Activity是不是在指定的Activity时返回true
     *
     * @param context context
     * @param activityCommonName activity名称
     * @return true（属于当前的Activity类），false（不属于当前的Activity类）
     */
    public static boolean isActivityCommonNameRunTop(Context context, String activityCommonName) {
        boolean res = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // An empty task list makes get(0) throw, and the catch below turns that into false.
            VALog.sd(TAG, "isActivityRunTop am.getRunningTasks(1).get(0): " + am.getRunningTasks(1).get(0).toString());
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            VALog.sd(TAG, "isActivityRunTop : " + cn.getClassName());
            // Substring match: "Launcher" matches "com.example.ui.LauncherActivity". A null
            // argument throws inside the try and gives false.
            if (cn.getClassName().contains(activityCommonName)) {
                res = true;
            }
        } catch (Exception e) {
            VALog.w(TAG, "isActivityCommonNameRunTop = " + e.getMessage());
        }

        return res;
    }

    /**
     * 判断最上指定的Activity是不是在指定的Activity时返回true
     *
     * @param context           context
     * @param activityClassName activity名称
     * @return true（属于当前的Activity类），false（不属于当前的Activity类）
     */
    public static boolean isActivityRunTop(Context context, String activityClassName) {
        boolean res = false;
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            VALog.sd(TAG, "isActivityRunTop am.getRunningTasks(1).get(0): " + am.getRunningTasks(1).get(0).toString());
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            VALog.sd(TAG, "isActivityRunTop : " + cn.getClassName());
            // Exact match, unlike isActivityCommonNameRunTop, so the full class name is needed.
            if (cn.getClassName().equals(activityClassName)) {
                res = true;
            }
        } catch (Exception e) {
            VALog.w(TAG, "isActivityRunTop = " + e.getMessage());
        }

        return res;
    }

    /**
     * 获取位图
     *
     * @param context       Context
     * @param resourceId    资源id
     * @param bfOptions     Bitmap Factory Options
     * @return Bitmap
     */
    public static Bitmap getBitmap(Context context, int resourceId, BitmapFactory.Options bfOptions) {
        Bitmap bm = null;
        InputStream is = null;
        try {
            Resources res = context.getResources();
            is = res.openRawResource(resourceId);
            // Defaults are created only when the caller passes null; options the caller passes are
            // used unchanged.
            if (bfOptions == null) {
                bfOptions = new BitmapFactory.Options();
                bfOptions.inPurgeable = true;
                bfOptions.inInputShareable = true;
            }
            // decodeStream returns null when the resource cannot be decoded, so callers must
            // handle a null result.
            bm = BitmapFactory.decodeStream(is, null, bfOptions);
        } catch (Resources.NotFoundException e) {
            VALog.se(TAG, "" + e.getLocalizedMessage());
        } catch (OutOfMemoryError error) {
            VALog.e(TAG, "OOM!!!");
        } finally {
            // The stream is closed on every path, including when decoding fails.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                VALog.se(TAG, "close io " + e.getLocalizedMessage());
            }
        }
        return bm;
    }

    /**
     * Send broadcast for switch completed
     *
     * @param context Context
     * @param running VaService running state
     */
    public static void sendSwitchCompletedBroadCast(Context context, int running) {
        // A null context is ignored and nothing is sent.
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(SWITCH_COMPLETED_ACTION);
            intent.putExtra(KEY_VDRIVE_STATE, running);
            // Only receivers holding this permission get the broadcast.
            context.sendBroadcast(intent,
                    "com.android.huawei.permission.HwVDRIVE_INTERNAL_COMMUNICATION");
        }
    }

    /**
     * Send broadcast for handfree state changed
     *
     * @param context         Context
     * @param handfreeRunning handfree state
     */
    public static void sendHandfreeStateChangedBroadCast(Context context, int handfreeRunning) {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction(HANDSFREE_STATE_CHANGED_ACTION);
            intent.putExtra(KEY_HANDSFREE_STATE, handfreeRunning);
            // setPackage limits delivery to that one package.
            intent.setPackage("com.android.server.telecom");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Show notification
     * @param context  context
     * @param notifyNavigationStatus true : navigation   false: idrive
     * @param notifyIncomingCall    true : notification when call comes   false: no notification when call comes
     * @param notifySms            true : notification when sms comes    false: no notification when sms comes
     */
    public static void showNotification(Context context, boolean notifyNavigationStatus,
            boolean notifyIncomingCall, boolean notifySms) {
        VALog.d(TAG, "showNotification  notifyNavigationStatus = "
                + notifyNavigationStatus + notifyIncomingCall + ":" + notifySms);
        NotificationManager nm =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // With no notification service, nothing is posted.
        if (nm == null) {
            return;
        }

        Intent intent = new Intent();
        String statusString = "";
        String appNameString = "";
        // Navigation mode opens the navigation app's start activity through an explicit component;
        // the other mode opens LauncherActivity. The title string is the same in both branches.
        if (notifyNavigationStatus) {
            intent.setAction("com.autonavi.xmgd.action.START");
            intent.setComponent(new ComponentName(AUTONAVI_PACKAGE_NAME, AUTONAVI_MAIN_ACTIVITY));
            statusString = getNaviStatusStr(context, notifyIncomingCall, notifySms);
            appNameString = context.getResources().getString(R.string.voice_drive_status_running);
        } else {
            intent.setClass(context, LauncherActivity.class);
            statusString = getVDriveStatusStr(context, notifyIncomingCall, notifySms);
            appNameString = context.getResources().getString(R.string.voice_drive_status_running);
        }

        Notification notification = null;
        //针对MTK平台使用带largeIcon的notification
        if (ZiriUtil.isMTKPlatform()) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.vd_stat_notify_car_mode);
            notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.vd_stat_statusbar_car_mode)
                    .setLargeIcon(bmp)
                    .setContentTitle(appNameString)
                    .setContentText(statusString).getNotification();
        } else {
            notification = new Notification.Builder(context)
                    .setSmallIcon(R.drawable.vd_stat_statusbar_car_mode)
                    .setContentTitle(appNameString)
                    .setContentText(statusString).getNotification();
        }

        // Ongoing plus no-clear keeps the notification from being swiped away or removed by
        // clear-all.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_NO_CLEAR;

        // Vendor-specific notification flag
        notification.flags |= FLAG_REMOVABLE;

        // NEW_TASK is needed to start an activity from a non-activity context, such as the
        // application context passed in by the two-argument overload.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 1 and FLAG_UPDATE_CURRENT, a matching existing PendingIntent is reused
        // and its extras replaced instead of a new one being created.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        // Posting under the same id replaces any notification shown before.
        nm.notify(VADRIVE_NOTIFICATION_ID, notification);
    }

    /**
     * Picks one of four navigation texts from the two flags; call=true and sms=false, for example,
     * gives voice_incoming_call_navigation_status, and both false gives the plain navigation text.
     */
    private static String getNaviStatusStr(Context context, boolean notifyIncomingCall,
                                           boolean notifySms) {
        String statusStr;
        if (notifyIncomingCall && notifySms) {
            statusStr = context.getResources().getString(
                    R.string.voice_incoming_call_msg_navigation_status);
        } else if (notifyIncomingCall) {
            statusStr = context.getResources().getString(R.string.voice_incoming_call_navigation_status);
        } else if (notifySms) {
            statusStr = context.getResources().getString(R.string.voice_msg_navigation_status);
        } else {
            statusStr = context.getResources().getString(R.string.voice_navigation_status);
        }
        return statusStr;
    }


    /**
     * Same four-way choice as getNaviStatusStr but with the drive-mode strings; both true gives
     * voice_incoming_call_msg_drive_status.
     */
    private static String getVDriveStatusStr(Context context, boolean notifyIncomingCall,
                                             boolean notifySms) {
        String statusStr;
        if (notifyIncomingCall && notifySms) {
            statusStr = context.getResources().getString(
                    R.string.voice_incoming_call_msg_drive_status);
        } else if (notifyIncomingCall) {
            statusStr = context.getResources().getString(R.string.voice_incoming_call_drive_status);
        } else if (notifySms) {
            statusStr = context.getResources().getString(R.string.voice_msg_drive_status);
        } else {
            statusStr = context.getResources().getString(R.string.voice_drive_status);
        }
        return statusStr;
    }

    /**
     * Remove notification of iDrive
     *
     * @param context context
     */
    public static void removeNotification(Context context) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels by the shared id; if nothing was posted, the call does nothing.
        nm.cancel(VADRIVE_NOTIFICATION_ID);
        VALog.sd(TAG, "removeNotification  context = " + context);
    }

    /**
     * get country code
     *
     * @return String
     */
    public static String getCountryCode() {
        Locale l = Locale.getDefault();
        // Lowercasing with Locale.US avoids locale-specific case rules; for a zh_TW default locale
        // this gives "tw".
        String country = l.getCountry().toLowerCase(Locale.US);
        boolean isChanise = false;
        // Only "cn", "tw" and "hk" pass through; any other country, an empty one included, becomes
        // "us" (fr_FR gives "us").
        if ("cn".equals(country) || "tw".equals(country) || "hk".equals(country)) {
            isChanise = true;
        }
        if (!isChanise) {
            country = "us";
        }
        return country;
    }

    /**
     * Show notification for iDrive
     *
     * @param context                Context
     * @param notifyNavigationStatus true: navi  false: idrive
     */
    public static void showNotification(Context context, boolean notifyNavigationStatus) {
        boolean showIncomingCall = false;
        boolean showSms = false;
        // Reads the voice broadcast setting as a string; the call and SMS flags below start out
        // false.
        String strNotify = VDriveSettings.Settings
                .getString(context.getContentResolver(), "vdrive_voice_broadcast");
        // For any value other than "2", a missing one included, both flags take the
        // DBUtils.isCallOrMsgBroast result; for "2" both stay false. Either way the call and SMS
        // flags are equal.
        if (TextUtils.isEmpty(strNotify) || !String.valueOf(2).equals(strNotify)) {
            showIncomingCall = DBUtils.isCallOrMsgBroast(context.getApplicationContext());
            showSms = showIncomingCall;
        }
        // Passes the application context rather than the caller's context to the four-argument
        // form.
        showNotification(context.getApplicationContext(), notifyNavigationStatus,
                showIncomingCall, showSms);
    }

    /**
     * 判断指定的包名称的应用是否在前台
     *
     * @param context     context
     * @param packageName 要判断的包名
     * @return true（正在前台显示），false（未正在前台显示）
     */
    public static boolean isTopActivity(Context context, String packageName) {
        boolean isTopActivity = false;
        // Only null is rejected early; an empty name goes on and simply fails to match.
        if (packageName == null) {
            return isTopActivity;
        }
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
            // The size check guards get(0), so an empty task list gives false.
            if (tasksInfo.size() > 0) {
                String curPkgName = tasksInfo.get(0).topActivity.getPackageName();
                VALog.sd(TAG, "isTopActivity : packageName = " + packageName + ", curPkgName = " + curPkgName);
                if (packageName.equals(curPkgName)) {
                    isTopActivity = true;
                }
            }
        } catch (Exception e) {
            VALog.w(TAG, "isTopActivity->exception = " + e.getMessage());
        }

        return isTopActivity;
    }

    /**
     * 判断本应用是否在前台
     *
     * @param context context
     * @return true: this app is in the foreground; false: this app is not in the foreground
     */
    public static boolean isForeground(Context context) {
        boolean isForeground;
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        //CHECKSTYLE:OFF
        isForeground = false;
        //CHECKSTYLE:ON
        int size = appProcesses.size();
        for (int i = 0; i < size; i++) {
            ActivityManager.RunningAppProcessInfo appProcessInfo = appProcesses.get(i);
            // Matches the process whose name equals the package name, so only that process is
            // checked; with no matching entry the result stays false.
            if (appProcessInfo.processName.equals(context.getPackageName())) {
                // Only IMPORTANCE_FOREGROUND counts; a visible but lower-importance process gives
                // false.
                isForeground = (appProcessInfo.importance
                        == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
                break;
            }
        }
        return isForeground;
    }

    /**
     * 判断指定包名的应用是否有运行中的任务
     *
     * @param context     上下文
     * @param packageName 包名
     * @return true（存在该应用），false（不存在该应用）
     */
    public static boolean isActivityExist(Context context, String packageName) {
        VALog.sd(TAG, "isActivityExist : " + packageName);
        boolean isExisted = false;
        try {
            ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at up to 50 running tasks and compares only each task's top activity package,
            // so an app whose activity sits below another app's in a task is not found.
            List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(50);
            int size = taskInfoList.size();
            for (int i = 0; i < size; i++) {
                ActivityManager.RunningTaskInfo taskInfo = taskInfoList.get(i);
                if (taskInfo.topActivity.getPackageName().equals(packageName)) {
                    isExisted = true;
                    break;
                }
            }
        } catch (Exception ex) {
            VALog.w(TAG, "isActivityExist->exception = " + ex.getMessage());
        }

        return isExisted;
    }

    /**
     * 检查是否处于勿扰模式
     *
     * @param context 上下文
     * @return true（处于勿扰模式），false（未处于勿扰模式）
     */
    public static boolean isDisturbMode(Context context) {
        int zenMode = getCurrentZenMode(context);
        VALog.d(TAG, "Get current zen mode = " + zenMode);
        // Any zen mode other than off counts as disturb mode, including the fallback value from
        // getCurrentZenMode.
        return SettingsEx.Global.getZenModeOff() != zenMode;
    }

    /**
     * 获取当前勿扰模式
     *
     * @param context 上下文
     * @return 当前勿扰模式
     */
    public static int getCurrentZenMode(Context context) {
        int zenMode;
        try {
            // getInt without a default throws SettingNotFoundException when the setting is
            // missing.
            zenMode = Settings.Global.getInt(context.getContentResolver(),
                    SettingsEx.Global.getZen_Mode());
        } catch (Settings.SettingNotFoundException e) {
            VALog.w(TAG, "Get current zen mode fail.");
            // A missing setting is treated as off, so isDisturbMode then returns false.
            zenMode = SettingsEx.Global.getZenModeOff();
        }
        return zenMode;
    }

    /**
     * 判断Service是否运行，MAX_NUM，getRunningServices的参数，表示最多返回的服务数
     *
     * @param context   上下文
     * @param className 类名
     * @return true（正在运行），false（未正在运行）
     */
    public static boolean isServiceRunning(final Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(MAX_NUM);
        // A null or empty service list gives false.
        if (serviceList == null || serviceList.size() <= 0) {
            return false;
        }
        int size = serviceList.size();
        for (int i = 0; i < size; i++) {
            ActivityManager.RunningServiceInfo info = serviceList.get(i);
            if (info.service != null) {
                // Compares the class name only, so the same class name in two packages matches
                // either; the first match ends the loop.
                if (className.equals(info.service.getClassName())) {
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * 发送闹钟贪睡广播
     *
     * @param context 上下文
     */
    public static void sendBraodcastAlarmSnooze(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.huawei.hwvdrive.action.SNOOZE_CLOCK");
        // The snooze broadcast goes only to that package and only to receivers holding the
        // permission passed below.
        intent.setPackage("com.android.deskclock");
        context.sendBroadcast(intent,
                "com.huawei.deskclock.broadcast.permission"); // 发送 闹钟 的broadcast
    }
}
