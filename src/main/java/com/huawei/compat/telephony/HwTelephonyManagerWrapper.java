package com.huawei.compat.telephony;

import android.content.Context;
import android.telephony.SubscriptionManager;

import com.huawei.vdrive.DriveApp;

/**
 * The vendor telephony manager's subscription state, answered by the host's SubscriptionManager.
 */
public class HwTelephonyManagerWrapper {
    /**
     * Sub state of an active subscription.
     */
    public static final int SUB_ACTIVE = 1;

    /**
     * Sub state of a subscription that is not active.
     */
    public static final int SUB_INACTIVE = 0;

    private final Context mContext;

    private HwTelephonyManagerWrapper(Context context) {
        mContext = context;
    }

    public static HwTelephonyManagerWrapper getDefault() {
        return new HwTelephonyManagerWrapper(DriveApp.getDriveApp());
    }

    /**
     * Returns SUB_ACTIVE (1) when the subscription is active, else SUB_INACTIVE (0).
     */
    public int getSubState(int subId) {
        SubscriptionManager manager = mContext.getSystemService(SubscriptionManager.class);
        return manager.getActiveSubscriptionInfo(subId) != null ? SUB_ACTIVE : SUB_INACTIVE;
    }
}
