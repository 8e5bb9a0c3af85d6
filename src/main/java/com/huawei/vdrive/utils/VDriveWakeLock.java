package com.huawei.vdrive.utils;

import android.content.Context;
import android.os.PowerManager;

import com.huawei.vassistant.util.VALog;

/**
 * The app's wake locks: a CPU lock for the smart-start receiver and a bright-screen lock held
 * while the main screen is in front.
 */
public class VDriveWakeLock {

    private static final String TAG = "VDriveWakeLock";

    /** Long enough for the receiver to start the main screen; nothing releases it earlier. */
    private static final long CPU_LOCK_TIMEOUT = 10000L;

    private static PowerManager.WakeLock sCpuWakeLock;

    private static PowerManager.WakeLock sBrightWakeLock;

    public static synchronized void acquireCpuWakeLock(Context context) {
        if (sCpuWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            sCpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VDrive:cpu");
            sCpuWakeLock.setReferenceCounted(false);
        }
        VALog.d(TAG, "acquireCpuWakeLock");
        sCpuWakeLock.acquire(CPU_LOCK_TIMEOUT);
    }

    public static synchronized void acquireBrightScreenWakeLock(Context context, String tag) {
        if (sBrightWakeLock == null) {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            sBrightWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "VDrive:" + tag);
            sBrightWakeLock.setReferenceCounted(false);
        }
        if (!sBrightWakeLock.isHeld()) {
            VALog.d(TAG, "acquireBrightScreenWakeLock " + tag);
            sBrightWakeLock.acquire();
        }
    }

    public static synchronized void releaseBrightLock() {
        if (sBrightWakeLock != null) {
            if (sBrightWakeLock.isHeld()) {
                sBrightWakeLock.release();
            }
            sBrightWakeLock = null;
        }
    }
}
