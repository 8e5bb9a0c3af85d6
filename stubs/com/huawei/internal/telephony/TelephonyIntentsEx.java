// Stand-in for the vendor framework's com.huawei.internal.telephony.TelephonyIntentsEx: the SPN/PLMN extra names, as android.telephony.TelephonyManager names them.
package com.huawei.internal.telephony;

import android.telephony.TelephonyManager;

public class TelephonyIntentsEx {
    public static String getExtraShowSpn() {
        return TelephonyManager.EXTRA_SHOW_SPN;
    }

    public static String getExtraShowPlmn() {
        return TelephonyManager.EXTRA_SHOW_PLMN;
    }

    public static String getExtraSpn() {
        return TelephonyManager.EXTRA_SPN;
    }

    public static String getExtraPlmn() {
        return TelephonyManager.EXTRA_PLMN;
    }
}
