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
     * slot is empty.
     */
    public static int getSubId(Context context, int simId) {
        SubscriptionInfo info = context.getSystemService(SubscriptionManager.class)
                .getActiveSubscriptionInfoForSimSlotIndex(simId);
        return info == null ? INVALID_SUB_ID : info.getSubscriptionId();
    }
}
