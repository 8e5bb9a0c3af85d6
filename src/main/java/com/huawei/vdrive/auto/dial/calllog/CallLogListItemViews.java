/*
 * Holds the PhoneCallDetailsViews built from a row view and its divider. Instances come only from
 * fromView, because the constructor is private.
 */
package com.huawei.vdrive.auto.dial.calllog;

import android.view.View;

import com.huawei.compat.contacts.PhoneCallDetailsViews;

public final class CallLogListItemViews {
    public final PhoneCallDetailsViews phoneCallDetailsViews;

    private CallLogListItemViews(View view, View divider) {
        this.phoneCallDetailsViews = PhoneCallDetailsViews.fromView(view, divider);
    }

    public static CallLogListItemViews fromView(View view, View divider) {
        return new CallLogListItemViews(view, divider);
    }

    public void setNumber(String aNumber) {
    }
}
