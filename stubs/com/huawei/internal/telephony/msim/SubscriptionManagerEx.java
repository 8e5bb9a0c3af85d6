// Stand-in for the vendor framework's com.huawei.internal.telephony.msim.SubscriptionManagerEx: hands on to the hidden SubscriptionManager.getSubId.
package com.huawei.internal.telephony.msim;

import android.telephony.SubscriptionManager;

public class SubscriptionManagerEx {
    public static int[] getSubId(int slotId) {
        return SubscriptionManager.getSubId(slotId);
    }
}
