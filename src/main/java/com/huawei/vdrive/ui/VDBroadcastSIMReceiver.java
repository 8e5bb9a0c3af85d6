/*
 * Tracks operator name changes for both SIM slots and forces the app to exit on shutdown. For
 * either operator-changed action, getSimNameFromBroadcast builds a display name from the PLMN and
 * SPN extras. It stores the name under the slot key in the package's private preferences and in
 * VDriveSettings. After that, the app is forced to exit when its exit count is 0; otherwise the
 * SIM manager is reinitialised. Alarm and calendar reminder actions are only logged, and the two
 * runnables poll through mHandler every 500 ms until an alert service is running.
 */
package com.huawei.vdrive.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.huawei.compat.contacts.hap.sim.SimFactoryManager;
import com.huawei.internal.telephony.TelephonyIntentsEx;
import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.utils.VDUtils;
import com.huawei.ziri.provider.VDriveSettings;

/**
 * Vdrive SIM BroadcastReceiver
 * 
 */
public class VDBroadcastSIMReceiver extends BroadcastReceiver {
    /**
     * Log tag
     */
    private static final String TAG = "VDBroadcastSIMReceiver";

    public static final String SIM_CARD_1 = "simcard1";

    public static final String SIM_CARD_2 = "simcard2";

    public static final String ALERT_CLOCK_CLASS_NAME = "com.android.deskclock.alarmclock.AlarmKlaxon";

    public static final String CALENDAR_ALERT_CLASS_NAME = "com.android.calendar.alerts.AlertService";

    /**
     * Created on the first operator change and reused by later calls on this receiver instance.
     */
    private SharedPreferences mCurrSimSharePreferences;

    private static final String SPN_STRINGS_SUB1_UPDATED_ACTION = "android.intent.action.ACTION_DSDS_SUB1_OPERATOR_CHANGED";

    private static final String SPN_STRINGS_SUB2_UPDATED_ACTION = "android.intent.action.ACTION_DSDS_SUB2_OPERATOR_CHANGED";

    /**
     * Handler
     */
    private Handler mHandler = new Handler();

    /**
     * Reposts itself every 500 ms until the clock alarm service is running. It then sends a snooze
     * broadcast and clears any pending repost.
     */
    private Runnable mAlarmRunnable = new Runnable() {
        @Override
        public void run() {
            if (VAUtils.isServiceRunning(DriveApp.getDriveApp(), ALERT_CLOCK_CLASS_NAME)) {
                VALog.i(TAG, "is clock Alarm...");
                VAUtils.sendBraodcastAlarmSnooze(DriveApp.getDriveApp());
                mHandler.removeCallbacks(this);
            } else {
                VALog.i(TAG, "is not clock Alarm...");
                mHandler.postDelayed(this, 500);
            }
        }

    };

    /**
     * Polls like mAlarmRunnable, but for the calendar alert service, and only logs once the
     * service is found.
     */
    private Runnable mCalendarRunnable = new Runnable() {
        @Override
        public void run() {
            if (VAUtils.isServiceRunning(DriveApp.getDriveApp(), CALENDAR_ALERT_CLASS_NAME)) {
                VALog.i(TAG, "is calendar Alarm...");
                mHandler.removeCallbacks(this);
            } else {
                VALog.i(TAG, "is not calendar Alarm...");
                mHandler.postDelayed(this, 500);
            }
        }

    };

    /**
     * Vdrive broadcast receiver
     * 
     * @param context Context
     * @param intent intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent || null == intent.getAction()) {
            return;
        }
        String action = intent.getAction();
        VALog.d(TAG, "onReceive, action = " + intent.getAction());
        if (SPN_STRINGS_SUB1_UPDATED_ACTION.equals(action)
                || SPN_STRINGS_SUB2_UPDATED_ACTION.equals(action)) {
            getSimNameFromBroadcast(intent, context);
            // The log treats an exit count of 0 as the app not running. In that case the app is
            // forced to exit instead of refreshing SIM data.
            if (AppConfig.getExitCount() == 0) {
                VALog.i(TAG, " VDrive App is not running kill app!!!");
                VDUtils.forceToExitApp(DriveApp.getDriveApp());
            } else {
                SimFactoryManager.init(context);
            }
        } else if ("com.android.deskclock.ALARM_ALERT".equals(action)) {
            VALog.i(TAG, "onReceive, deskclock alarm alert start service.. ");
        } else if ("android.intent.action.EVENT_REMINDER".equals(action)) {
            VALog.i(TAG, "onReceive, calender alarm alert start service.. ");
        } else if (Intent.ACTION_SHUTDOWN.equals(action)) {
            VALog.i(TAG, "Jetta onReceive, phone shutdown set default home activity.");
            VDUtils.forceToExitApp(DriveApp.getDriveApp());
        }
    }

    /**
     * get sim name from broadcast
     * 
     * @param intent intent
     * @param context context
     */
    public void getSimNameFromBroadcast(Intent intent, Context context) {
        String action = intent.getAction();
        if (SPN_STRINGS_SUB1_UPDATED_ACTION.equals(action)
                || SPN_STRINGS_SUB2_UPDATED_ACTION.equals(action)) {
            if (null == mCurrSimSharePreferences) {
                mCurrSimSharePreferences = context.getSharedPreferences(
                        context.getPackageName(), Context.MODE_PRIVATE);
            }
            // Missing flags default to false and a missing name reads as null. A name is used only
            // when its show flag is set and the name is non-null.
            boolean showSpn = VDUtils.getBooleanExtra(intent,
                    TelephonyIntentsEx.getExtraShowSpn(), false);
            boolean showPlmn = VDUtils.getBooleanExtra(intent,
                    TelephonyIntentsEx.getExtraShowPlmn(), false);
            String spn = VDUtils
                    .getStringExtra(intent, TelephonyIntentsEx.getExtraSpn());
            String plmn = VDUtils.getStringExtra(intent,
                    TelephonyIntentsEx.getExtraPlmn());
            VALog.sd(TAG, "VDBroadcastSIMReceiver" + "getSimNameFromBroadcast" + "action : " + "action:" + action);
            // Example: showPlmn with plmn "A" and showSpn with spn "B" give "A|B". Only the SPN
            // gives "B". Neither gives an empty string, which is still stored.
            StringBuilder simName = new StringBuilder(1);
            boolean something = false;
            if (showPlmn && plmn != null) {
                simName.append(plmn);
                something = true;
            }
            if (showSpn && spn != null) {
                if (something) {
                    simName.append('|');
                }
                simName.append(spn);
            }
            SharedPreferences.Editor preferencesEditor = mCurrSimSharePreferences
                    .edit();
            // Any action other than SUB1 is stored as SIM 2; the check at the top means that
            // action can only be SUB2. commit writes synchronously before the same value is copied
            // into VDriveSettings.
            if (!SPN_STRINGS_SUB1_UPDATED_ACTION
                    .equals(intent.getAction())) {
                VALog.sd(TAG, "VDBroadcastSIMReceiver " + "sim2" + " ");
                preferencesEditor.putString(SIM_CARD_2, simName.toString());
                preferencesEditor.commit();
                VDriveSettings.Settings.putString(context.getContentResolver(),
                        SIM_CARD_2, simName.toString());
            } else {
                VALog.sd(TAG, "VDBroadcastSIMReceiver " + "sim1" + " ");
                preferencesEditor.putString(SIM_CARD_1, simName.toString());
                preferencesEditor.commit();
                VDriveSettings.Settings.putString(context.getContentResolver(),
                        SIM_CARD_1, simName.toString());
            }
        }
    }

}
