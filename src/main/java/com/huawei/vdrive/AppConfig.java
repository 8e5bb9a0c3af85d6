package com.huawei.vdrive;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;

import android.provider.CallLog;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.utils.CompatUtils;

/**
 * <p>
 * Configuration ,save configuration
 * </p>
 */
public class AppConfig {
    /**
     * PERMISSION_CONFIRM FLAG
     */
    public static final String PERMISSION_CONFIRM = "PermissionConfirm";

    /**
     * App_CONFIG_FILE_NAME
     */
    public static final String App_CONFIG_FILE_NAME = "AppConfig";
    /**
     * DRIVEMODE
     */
    public static final String DRIVEMODE = "CurrentDrivemode";
    public static final String PERMISSION_INTERNAL_COMMUNICATION =
        "com.android.huawei.permission.HwVDRIVE_INTERNAL_COMMUNICATION";
    /**
     * These static fields live only in memory. They return to these defaults whenever the process
     * restarts, unlike the values kept in SharedPreferences below.
     */
    private static int showRBCount = 0;

    private static int isNCMConnecting = 0;

    private static boolean isStartFromBT = false;
    private static boolean mIsMainAct = true;
    private static int exitCount = 0;

    /**
     * getShowRBCount
     *
     * @return showRBCount
     */
    public static int getShowRBCount() {
        return showRBCount;
    }

    /**
     * setShowRBCount
     *
     * @param count
     */
    public static void setShowRBCount(int count) {
        showRBCount = count;
    }

    public static int getExitCount() {
        return exitCount;
    }

    public static void setExitCount(int count) {
        exitCount = count;
    }

    /**
     * getStartFromBT
     *
     * @return isStartFromBT
     */
    public static boolean getStartFromBT() {
        return isStartFromBT;
    }

    /**
     * setStartFromBT
     *
     * @param startFromBT whether started from bluetooth
     */
    public static void setStartFromBT(boolean startFromBT) {
        isStartFromBT = startFromBT;
    }

    public static int getConnectingStatus() {
        return isNCMConnecting;
    }

    /**
     * setConnectingStatus
     *
     * @param status connecting status
     */
    public static void setConnectingStatus(int status) {
        isNCMConnecting = status;
    }

    /**
     * ismIsMainAct
     *
     * @return mIsMainAct
     */
    public static boolean ismIsMainAct() {
        return mIsMainAct;
    }

    /**
     * setmIsMainAct
     *
     * @param mIsMainAct
     */
    public static void setmIsMainAct(boolean mIsMainAct) {
        AppConfig.mIsMainAct = mIsMainAct;
    }

    /**
     * <p>
     * saveDriveMode DriveMode info
     * </p>
     */
    public static void saveDriveMode(boolean isDriveMode) {
        SharedPreferences spf =
            DriveApp.getDriveApp().getSharedPreferences(App_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // commit writes synchronously, so the caller blocks until the preference file is written.
        spf.edit().putBoolean(DRIVEMODE, isDriveMode).commit();
    }

    /**
     * <p>
     * savePermissionConfirm PermissionConfirm info
     * </p>
     */
    public static void savePermissionConfirm(boolean isConfirm) {
        SharedPreferences spf =
            DriveApp.getDriveApp().getSharedPreferences(App_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        spf.edit().putBoolean(PERMISSION_CONFIRM, isConfirm).commit();
    }

    /**
     * permission Confirm
     *
     * @return true if the permission was confirmed
     */
    public static boolean isConfirm() {
        SharedPreferences spf =
            DriveApp.getDriveApp().getSharedPreferences(App_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // Returns false until savePermissionConfirm(true) has been stored.
        return spf.getBoolean(PERMISSION_CONFIRM, false);
    }

    /**
     * getMissCallCount
     *
     * @return count
     */
    public static int getMissCallCount() {
        // Returns 0 in three cases: any of the four permissions is missing, the query throws
        // SQLException, or the cursor is null.
        boolean isNeedPermission = false;
        int count = 0;
        Cursor curCall = null;
        VALog.i("AppConfig", " ---> getMissCallCount");
        // All four permissions are required, the write permission included, even though this
        // method only reads. It is the same check as in setMissCallCountZero.
        isNeedPermission =
            !(CompatUtils.hasPermission(DriveApp.getDriveApp(), "android.permission.READ_PHONE_STATE")
                && CompatUtils.hasPermission(DriveApp.getDriveApp(),
                "android.permission.READ_CONTACTS") && CompatUtils.hasPermission(DriveApp.getDriveApp(),
                "android.permission.READ_CALL_LOG") && CompatUtils.hasPermission(DriveApp.getDriveApp(),
                "android.permission.WRITE_CALL_LOG"));
        if (isNeedPermission) {
            return count;
        }
        ContentResolver cr = DriveApp.getDriveApp().getContentResolver();
        try {
            // unread missed calls
            curCall = cr.query(
                CallLog.Calls.CONTENT_URI, null, "is_read =? AND type=?",
                new String[]{"0", "3"},
                null);
            VALog.i("AppConfig", " getMissCallCount ---> curCall = " + curCall);
            // The count is the number of matching rows. A null projection fetches every column,
            // but only the row count is used.
            if (curCall != null && curCall.getCount() > 0) {
                count = curCall.getCount();
            }
        } catch (SQLException e) {
            VALog.e("AppConfig", "getMissCallCount SQLException");
        } finally {
            // Runs on both success and SQLException, so the cursor never stays open.
            if (curCall != null) {
                curCall.close();
            }
        }
        return count;
    }

    /**
     * setMissCallCountZero
     */
    public static void setMissCallCountZero() {
        boolean isNeedPermission = false;
        // When any permission is missing this returns silently and changes no rows.
        isNeedPermission =
            !(CompatUtils.hasPermission(DriveApp.getDriveApp(), "android.permission.READ_PHONE_STATE")
                && CompatUtils.hasPermission(DriveApp.getDriveApp(),
                "android.permission.READ_CONTACTS") && CompatUtils.hasPermission(DriveApp.getDriveApp(),
                "android.permission.READ_CALL_LOG") && CompatUtils.hasPermission(DriveApp.getDriveApp(),
                "android.permission.WRITE_CALL_LOG"));
        if (isNeedPermission) {
            return;
        }
        // Unlike getMissCallCount, this path catches no exception, so a failed update reaches the
        // caller.
        ContentResolver cr = DriveApp.getDriveApp().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("is_read", "1");
        values.put("new", "0");
        // The selection must match the one in getMissCallCount. Rows updated here are the ones
        // that stop being counted there.
        cr.update(CallLog.Calls.CONTENT_URI, values, "is_read =? AND type=?",
            new String[]{"0", "3"});
    }
}
