/*
 * Reacts to the smart start broadcast by bringing the drive launcher forward when the magnetic
 * bracket and smart start are both supported. onReceive holds a CPU wake lock and checks whether
 * an activity of the package exists. Unless isInMagnetApp reports that the chosen navigation or FM
 * app is already on top, it forbids the cover and starts the launcher through PrivacyActivity.
 * When either feature is unsupported and no activity exists, the app is forced to exit.
 */
package com.huawei.vdrive.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.auto.navi.utils.NaviDownLoadConfig;
import com.huawei.vdrive.auto.smartstart.SmartAppInfo;
import com.huawei.vdrive.utils.CoverController;
import com.huawei.vdrive.utils.DBUtils;
import com.huawei.vdrive.utils.VDUtils;
import com.huawei.vdrive.utils.VDriveWakeLock;

/**
 * Receiver for smart application
 * 
 */
public class SmartStartReceiver extends BroadcastReceiver {
    /**
     * Log tag
     */
    private static final String TAG = "SmartStartReceiver";

    /**
     * Broadcast smart start
     * 
     * @param context activity context
     * @param intent intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent || null == intent.getAction()) {
            return;
        }
        // Acquired before any check, so the CPU stays awake for the work that follows.
        VDriveWakeLock.acquireCpuWakeLock(context);
        String action = intent.getAction();
        boolean isTop = false;
        if (AppConfig.getExitCount() == 1 && VAUtils.isTopActivity(context, "com.huawei.vdrive")) {
            isTop = true;
        }
        boolean isExits = VAUtils.isActivityExist(context, "com.huawei.vdrive");
        VALog.i(TAG, "onReceive action = " + action + ", isTop = " + isTop + ", isSupport = "
                + DBUtils.isSupportSmart(context) + ", isExits = " + isExits);
        if (DriveApp.isSupportMagneBracket() && DBUtils.isSupportSmart(context)) {
            // If the selected navigation or FM app is on top, nothing is done and that app stays
            // in front.
            if (!isInMagnetApp()) {
                VALog.d(TAG, "onReceive->setCoverForbiddened in supportSmart. IscoverOpen = "
                        + CoverController.isCoverOpen(CoverController.CLASS_COVERMANAGER, CoverController.METHOD_ISCOVEROPEN));
                CoverController.setCoverForbiddened(true, CoverController.CLASS_COVERMANAGER,
                        CoverController.METHOD_SETCOVERFORBIDDENED);
                // An existing activity goes through the SC start path; otherwise the plain
                // launcher start is used. Both paths receive isExits.
                if (isExits) {
                    PrivacyActivity.startLauncherActivityForSC(context, true, isExits);
                } else {
                    PrivacyActivity.startLauncherActivity(context, true, isExits);
                }
            }
        } else if (!isExits) {
            VDUtils.forceToExitApp(DriveApp.getDriveApp());
        }
    }

    /**
     * Maps the stored smart app id to the default navigation or FM package, then asks whether that
     * package is on top. Any other id returns false without checking a package.
     */
    private boolean isInMagnetApp() {
        String appPackage = null;
        int currentAppId = DBUtils.getCurrentSmartAPPId(DriveApp.getDriveApp());
        switch (currentAppId) {
            case SmartAppInfo.SMART_VDRIVE_NAVIGATION_APP: {
                appPackage = NaviDownLoadConfig.getDefaultNavi();
                break;
            }
            case SmartAppInfo.SMART_VDRIVE_FM_APP: {
                appPackage = NaviDownLoadConfig.getDefaultFM();
                break;
            }
            default:
                return false;
        }
        return VAUtils.isTopActivity(DriveApp.getDriveApp(), appPackage);
    }
}
