// Stand-in for the vendor framework's com.huawei.android.os.ServiceManagerEx: hands on to the hidden android.os.ServiceManager.
package com.huawei.android.os;

import android.os.IBinder;
import android.os.ServiceManager;

public class ServiceManagerEx {
    public static IBinder getService(String name) {
        return ServiceManager.getService(name);
    }
}
