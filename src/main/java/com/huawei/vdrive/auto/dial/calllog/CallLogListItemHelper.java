/*
 * Fills a call-log row's detail views by delegating to PhoneCallDetailsHelper. The constructor
 * keeps only that helper and does not store its other two arguments.
 */
package com.huawei.vdrive.auto.dial.calllog;

import android.content.res.Resources;

import com.huawei.compat.contacts.PhoneCallDetails;
import com.huawei.compat.contacts.PhoneCallDetailsHelper;

class CallLogListItemHelper {
    private final PhoneCallDetailsHelper mPhoneCallDetailsHelper;

    public CallLogListItemHelper(PhoneCallDetailsHelper phoneCallDetailsHelper, PhoneNumberHelper phoneNumberHelper, Resources resources) {
        this.mPhoneCallDetailsHelper = phoneCallDetailsHelper;
    }

    public void setPhoneCallDetails(CallLogListItemViews views, PhoneCallDetails details, boolean isHighlighted) {
        // Passes "-1" as the call id and false for aFling, so callers that have no call id can
        // still use the full method.
        setPhoneCallDetails(views, details, isHighlighted, "-1", false);
    }

    public void setPhoneCallDetails(CallLogListItemViews views, PhoneCallDetails details, boolean isHighlighted, String callId, boolean aFling) {
        this.mPhoneCallDetailsHelper.setPhoneCallDetails(views.phoneCallDetailsViews, details, isHighlighted, callId, aFling);
    }
}
