// Stand-in for the vendor framework's com.huawei.android.telephony.PhoneStateListenerEx: a PhoneStateListener that remembers its subscription.
package com.huawei.android.telephony;

import android.telephony.PhoneStateListener;

public class PhoneStateListenerEx extends PhoneStateListener {
    public PhoneStateListenerEx(int subId) {
        super();
        mSubId = subId;
    }

    public static void setSubscription(PhoneStateListener listener, int subId) {
        if (listener instanceof PhoneStateListenerEx) {
            ((PhoneStateListenerEx) listener).mSubId = subId;
        }
    }

    public static int getSubscription(PhoneStateListener listener) {
        if (listener instanceof PhoneStateListenerEx && ((PhoneStateListenerEx) listener).mSubId != null) {
            return ((PhoneStateListenerEx) listener).mSubId;
        }
        return -1;
    }
}
