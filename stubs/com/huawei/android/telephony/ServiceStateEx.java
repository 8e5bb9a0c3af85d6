// Stand-in for the vendor framework's com.huawei.android.telephony.ServiceStateEx: hands on to the hidden ServiceState.getDataRegistrationState.
package com.huawei.android.telephony;

import android.telephony.ServiceState;

public class ServiceStateEx {
    public static int getDataState(ServiceState serviceState) {
        return serviceState.getDataRegistrationState();
    }
}
