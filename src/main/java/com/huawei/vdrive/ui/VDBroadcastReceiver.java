/*
 * Handles two kinds of broadcast for the drive app. On user initialisation in a non-owner user, it
 * disables the LauncherActivity component. Every other action is read as a driving mode request
 * carried in an int extra. A value of 1 starts LauncherActivity, 0 broadcasts an exit request and
 * turns the voice broadcast setting back on, and any other value is ignored.
 */
package com.huawei.vdrive.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.huawei.android.os.UserHandleEx;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.utils.VDUtils;
import com.huawei.ziri.provider.VDriveSettings;

/**
 * Vdrive common BroadcastReceiver
 * 
 */
public class VDBroadcastReceiver extends BroadcastReceiver {
    /**
     * log tag
     */
    private static final String TAG = "VDBroadcastReceiver";

    /**
     * key for request driving mode state
     */
    private static final String KEY_REQUEST_DRIVING_MODE_STATE = "com.huawei.vdrive.extra.REQUEST_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == intent || null == intent.getAction()) {
            return;
        }
        String action = intent.getAction();
        VALog.d(TAG, "onReceive, action = " + action);
        if ("android.intent.action.USER_INITIALIZE".equals(action)) {
            //(1) When current userId != 0(0 is owner user id), do operation
            int userid = UserHandleEx.getUserId(Binder.getCallingUid());
            VALog.d(TAG, "onReceive, userId = " + userid);
            if (userid != 0) {
                PackageManager pManager = context.getPackageManager();
                ComponentName componentName = new ComponentName("com.huawei.vdrive",
                        "com.huawei.vdrive.ui.LauncherActivity");
                // DONT_KILL_APP keeps the running process alive while the component is disabled.
                pManager.setComponentEnabledSetting(componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        } else {
            // A missing extra reads as 0, so an intent without it takes the exit path.
            int result = VDUtils.getIntExtra(intent, KEY_REQUEST_DRIVING_MODE_STATE, 0);
            VALog.sd(TAG, "onReceive() result:" + result);

            if (1 == result) {
                Intent tempIntent = new Intent(context, LauncherActivity.class);
                // A receiver context is not an activity, so starting an activity from it needs a
                // new task.
                tempIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(tempIntent);
            } else if (0 == result) {
                Intent intentExit = new Intent();
                intentExit.setAction("com.huawei.vdrive.action.EXIT_APP");
                // Sent with a permission, so only receivers holding it get the exit request.
                context.sendBroadcast(intentExit,
                    "com.android.huawei.permission.HwVDRIVE_INTERNAL_COMMUNICATION");

                String strNotify = VDriveSettings.Settings.getString(
                        context.getContentResolver(),
                        "vdrive_voice_broadcast");
                // Only an explicit "0" is changed to "1"; a missing value or any other value is
                // left alone.
                if (String.valueOf(0).equals(strNotify)) {
                    VDriveSettings.Settings.putString(
                            context.getContentResolver(),
                            "vdrive_voice_broadcast",
                            String.valueOf(1));
                }
            }
        }
    }
}
