// Stand-in for the vendor framework's com.huawei.android.app.StatusBarManagerEx: hands on to the hidden android.app.StatusBarManager.disable.
package com.huawei.android.app;

import android.app.StatusBarManager;
import android.content.Context;

public class StatusBarManagerEx {
    public void disable(Context context, int what) {
        StatusBarManager sbm = (StatusBarManager) context.getSystemService(Context.STATUS_BAR_SERVICE);
        if (sbm != null) {
            sbm.disable(what);
        }
    }

    public static int getDisableNoneFlag() {
        return StatusBarManager.DISABLE_NONE;
    }
}
