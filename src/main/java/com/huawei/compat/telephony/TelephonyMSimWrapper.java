package com.huawei.compat.telephony;

import android.os.IBinder;

/**
 * Calls of the multi-SIM phone service ("phone_msim"). The binder names the service the question
 * goes to; the host's TelephonyManager answers it per subscription.
 */
public final class TelephonyMSimWrapper {
    private TelephonyMSimWrapper() {
    }

    /**
     * True when the subscription has a call off-hook.
     */
    public static boolean isOffhook(IBinder phoneMSimService, int subId) {
        return MSimTelephonyManagerWrapper.getDefault().isOffhook(subId);
    }
}
