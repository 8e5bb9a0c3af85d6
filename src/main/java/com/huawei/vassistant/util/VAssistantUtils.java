package com.huawei.vassistant.util;

import android.content.Context;
import android.view.Window;

import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vdrive.utils.DBUtils;

/**
 * Window, voice-role, notification and hands-free helpers of the voice settings screen, on top of
 * this version's VAUtils, DBUtils and VoiceSettings.
 */
public final class VAssistantUtils {

    private VAssistantUtils() {
    }

    /**
     * Lets the window show over the lock screen and turn the screen on.
     */
    public static void setupWindow(Window window) {
        VAUtils.setUnlocked(window);
    }

    /**
     * Stores the speaker (3 xiaoyan, 22 xiaolin, 25 xiaokun) that VoiceSettings.getSpeaker reads.
     */
    public static void setVoiceRole(Context context, int role) {
        VoiceSettings.setSpeaker(context, role);
    }

    /**
     * Refreshes the running notification with the call and message announcement switches.
     */
    public static void notifySettingsChanged(Context context, boolean notifyNavigationStatus,
            boolean notifyIncomingCall, boolean notifySms) {
        VAUtils.showNotification(context, notifyNavigationStatus, notifyIncomingCall, notifySms);
    }

    /**
     * Stores the auto hands-free switch (1 on, 0 off) and tells the telephony side.
     */
    public static void setAutoHandfree(Context context, int autoHandfree) {
        DBUtils.saveCallAutoHandfreeState(context, autoHandfree);
        VAUtils.sendHandfreeStateChangedBroadCast(context, autoHandfree);
    }
}
