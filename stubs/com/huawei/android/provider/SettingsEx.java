// Stand-in for the vendor framework's com.huawei.android.provider.SettingsEx: names of the global settings (zen mode) the app reads.
package com.huawei.android.provider;

public class SettingsEx {
    public static final class Global {
        public static String getZen_Mode() {
            return "zen_mode";
        }

        public static int getZenModeOff() {
            return 0;
        }
    }
}
