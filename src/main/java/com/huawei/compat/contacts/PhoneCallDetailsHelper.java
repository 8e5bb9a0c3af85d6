/*
 * Fills one call-log row's views from a PhoneCallDetails record: call-type icons and counts, the
 * time axis, and the displayed name or number with its color. setPhoneCallDetails tallies how
 * often each call type appears and shows the missed-call badge or outgoing icon according to the
 * first type. It also caches a small CallData per call id in detailsCache for as long as this
 * helper lives. handleViewDisplay separately hides or shows the icon views depending on whether
 * the list is flinging.
 */
package com.huawei.compat.contacts;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.View;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.dial.calllog.CallLogListItemViews;
import com.huawei.vdrive.auto.dial.calllog.CallTypeHelper;
import com.huawei.vdrive.auto.dial.calllog.PhoneNumberHelper;
import com.huawei.vdrive.ui.widget.TimeAxisWidget;
import com.huawei.vdrive.utils.CommonUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class PhoneCallDetailsHelper {
    /**
     * Only the first callTypes entries up to this limit become icons; the tally in
     * setPhoneCallDetails still counts every entry.
     */
    private static final int MAX_CALL_TYPE_ICONS = 1;
    private final CallTypeHelper mCallTypeHelper;
    /**
     * Keyed by callId; entries are added on cache misses and never removed here.
     */
    private HashMap<String, CallData> detailsCache;
    private final PhoneNumberHelper mPhoneNumberHelper;

    public PhoneCallDetailsHelper(Context context, CallTypeHelper callTypeHelper,
            PhoneNumberHelper phoneNumberHelper) {
        mCallTypeHelper = callTypeHelper;
        mPhoneNumberHelper = phoneNumberHelper;
        detailsCache = new HashMap<>();
    }

    public PhoneCallDetailsHelper(Resources resources, CallTypeHelper callTypeHelper,
            PhoneNumberHelper phoneNumberHelper) {
        mCallTypeHelper = callTypeHelper;
        mPhoneNumberHelper = phoneNumberHelper;
        detailsCache = new HashMap<>();
    }

    public void setPhoneCallDetails(PhoneCallDetailsViews views, PhoneCallDetails details, boolean isHighlighted) {
        // Delegates with callId "-1", so every call made through this overload shares one cache
        // entry.
        setPhoneCallDetails(views, details, isHighlighted, "-1", false);
    }

    /**
     * details.callTypes must hold at least one entry, since callTypes[0] is read unconditionally.
     * Example: callTypes {3, 3, 1} adds only type 3 to both icon views and tallies {3=2, 1=1} for
     * setCallTypeCount.
     */
    public void setPhoneCallDetails(PhoneCallDetailsViews views, PhoneCallDetails details, boolean isHighlighted,
            String callId, boolean aFling) {
        Drawable drawable;
        views.callTypeIncoming.clear();
        views.callTypeOutgoing.clear();
        int count = details.callTypes.length;
        HashMap<Integer, Integer> callTypesCount = new HashMap<>();
        for (int index = 0; index < count; index++) {
            int callType = details.callTypes[index];
            if (index < MAX_CALL_TYPE_ICONS) {
                views.callTypeIncoming.add(callType);
                views.callTypeOutgoing.add(callType);
            }
            Integer key = callType;
            if (callTypesCount.containsKey(key)) {
                Integer value = callTypesCount.get(key);
                callTypesCount.put(key, value.intValue() + 1);
            } else {
                callTypesCount.put(key, 1);
            }
        }
        // The white badge drawable is used when the first type is INCOMING_TYPE or OUTGOING_TYPE,
        // the plain one otherwise; the badge is hidden again when setCallTypeCount reports at most
        // one missed call.
        if (views.callTypeIncoming.isCallTypeMissedCall(details.callTypes[0])) {
            Resources r = DriveApp.getDriveApp().getResources();
            if (details.callTypes[0] == CallLog.Calls.INCOMING_TYPE || details.callTypes[0] == CallLog.Calls.OUTGOING_TYPE) {
                drawable = r.getDrawable(R.drawable.ic_number_white);
            } else {
                drawable = r.getDrawable(R.drawable.ic_number);
            }
            views.callTypeIncoming.setBackground(drawable);
            views.callTypeIncoming.setVisibility(View.VISIBLE);
            int totalMissedCallCount = views.callTypeIncoming.setCallTypeCount(callTypesCount);
            if (totalMissedCallCount <= 1) {
                views.callTypeIncoming.setVisibility(View.GONE);
            }
        } else {
            views.callTypeIncoming.setVisibility(View.GONE);
        }
        if (views.callTypeOutgoing.isCallTypeOutgoing(details.callTypes[0])) {
            views.callTypeOutgoing.setVisibility(View.VISIBLE);
        } else {
            views.callTypeOutgoing.setVisibility(View.GONE);
        }
        // May be null, in which case the name text falls back to white below.
        Integer highlightColor = mCallTypeHelper.getHighlightedColor(details.callTypes[0]);
        // The date is applied on both branches; a cache hit only skips recomputing the URI and
        // voicemail flags, which are used here solely for the log line.
        CallData callData = detailsCache.get(callId);
        if (callData != null) {
            if (views.timeAxisWidget != null) {
                Date date = new Date(details.date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                views.timeAxisWidget.setCalendar(calendar);
                views.timeAxisWidget.setMode(TimeAxisWidget.MODE_DATE_AND_TIME);
            }
        } else {
            callData = new CallData();
            if (views.timeAxisWidget != null) {
                Date date = new Date(details.date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                views.timeAxisWidget.setCalendar(calendar);
                views.timeAxisWidget.setMode(TimeAxisWidget.MODE_DATE_AND_TIME);
            }
            // A null number is treated as not a URI number instead of being passed to isUriNumber.
            callData.isUriNumber = details.number == null ? false : CommonUtils.isUriNumber(details.number.toString());
            callData.isVoiceMailNumber = details.isVoicemailNumber;
            detailsCache.put(callId, callData);
        }
        VALog.d("PhoneCallDetailsHelper",
                "isUriNumber = " + callData.isUriNumber + ", isVoiceMailNumber = " + callData.isVoiceMailNumber);
        CharSequence displayNumber = mPhoneNumberHelper.getDisplayNumber(details.number, details.getPresentation(),
                details.formattedNumber, details.isVoicemailNumber);
        // A non-empty contact name replaces the formatted number shown in nameView.
        if (!TextUtils.isEmpty(details.name)) {
            displayNumber = details.name;
        }
        views.nameView.setText(displayNumber);
        int textColor;
        if (highlightColor != null) {
            textColor = highlightColor.intValue();
        } else {
            textColor = Color.WHITE;
        }
        views.nameView.setTextColor(textColor);
    }

    /**
     * While flinging, both icon views and cardType are hidden; otherwise the icon views are made
     * visible again, but cardType keeps whatever visibility it already had.
     */
    public void handleViewDisplay(CallLogListItemViews aViews, boolean aFling, Cursor c) {
        if (aFling) {
            aViews.phoneCallDetailsViews.callTypeIncoming.setVisibility(View.GONE);
            aViews.phoneCallDetailsViews.callTypeOutgoing.setVisibility(View.GONE);
            aViews.phoneCallDetailsViews.cardType.setVisibility(View.GONE);
            return;
        }
        aViews.phoneCallDetailsViews.callTypeIncoming.setVisibility(View.VISIBLE);
        aViews.phoneCallDetailsViews.callTypeOutgoing.setVisibility(View.VISIBLE);
    }

    /**
     * Per-call flags computed once on a cache miss and read back on later hits.
     */
    static class CallData {
        boolean isUriNumber;
        boolean isVoiceMailNumber;
    }
}
