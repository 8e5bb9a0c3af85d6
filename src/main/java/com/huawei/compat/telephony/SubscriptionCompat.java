package com.huawei.compat.telephony;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

/**
 * Maps SIM slot ids to the subscription ids the telephony host uses.
 */
public final class SubscriptionCompat {
    /**
     * Returned when the slot holds no active subscription.
     */
    public static final int INVALID_SUB_ID = SubscriptionManager.INVALID_SUBSCRIPTION_ID;

    private SubscriptionCompat() {
    }

    /**
     * Returns the id of the active subscription in the given slot, or INVALID_SUB_ID (-1) when the
     * slot is empty or the host refuses the query.
     */
    public static int getSubId(Context context, int simId) {
        SubscriptionManager manager = context.getSystemService(SubscriptionManager.class);
        if (manager == null) {
            return INVALID_SUB_ID;
        }
        try {
            SubscriptionInfo info = manager.getActiveSubscriptionInfoForSimSlotIndex(simId);
            return info == null ? INVALID_SUB_ID : info.getSubscriptionId();
        } catch (SecurityException e) {
            return INVALID_SUB_ID;
        }
    }
}
