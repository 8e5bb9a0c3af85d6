package com.huawei.compat.telephony;

import android.os.IBinder;

/**
 * Calls of the phone service. The binder names the service the question goes to; the host's
 * TelephonyManager answers it.
 */
public final class ITelephonyWrapper {
    private ITelephonyWrapper() {
    }

    /**
     * True when the subscription has a call off-hook.
     */
    public static boolean isOffhook(IBinder phoneService, int subId) {
        return MSimTelephonyManagerWrapper.getDefault().isOffhook(subId);
    }
}
