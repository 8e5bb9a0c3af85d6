// Stand-in for the vendor framework's com.huawei.android.content.pm.PackageManagerEx: hands on to the hidden PackageManager.flushPackageRestrictionsAsUser.
package com.huawei.android.content.pm;

import android.content.pm.PackageManager;

public class PackageManagerEx {
    public static void flushPackageRestrictionsAsUser(PackageManager pm, int userId) {
        pm.flushPackageRestrictionsAsUser(userId);
    }
}
