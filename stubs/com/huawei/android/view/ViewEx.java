// Stand-in for the vendor framework's com.huawei.android.view.ViewEx: maps a status-bar flag index to the hidden View.STATUS_BAR_DISABLE_* flags.
package com.huawei.android.view;

import android.view.View;

public class ViewEx {
    private static final int[] STATUS_BAR_FLAGS = {
        View.STATUS_BAR_DISABLE_EXPAND, View.STATUS_BAR_DISABLE_NOTIFICATION_ICONS,
        View.STATUS_BAR_DISABLE_NOTIFICATION_ALERTS, View.STATUS_BAR_DISABLE_NOTIFICATION_TICKER,
        View.STATUS_BAR_DISABLE_SYSTEM_INFO, View.STATUS_BAR_DISABLE_HOME, View.STATUS_BAR_DISABLE_BACK,
        View.STATUS_BAR_DISABLE_CLOCK, View.STATUS_BAR_DISABLE_RECENT, View.STATUS_BAR_DISABLE_SEARCH
    };

    public static int getStatusBarFlag(int type) {
        return (type >= 0 && type < STATUS_BAR_FLAGS.length) ? STATUS_BAR_FLAGS[type] : 0;
    }
}
