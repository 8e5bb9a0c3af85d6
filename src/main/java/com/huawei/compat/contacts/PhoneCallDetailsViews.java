/*
 * Holds the views of one call-log row so that PhoneCallDetailsHelper can fill them without
 * repeated lookups. fromView finds each view by id in the given row view and uses the constructor
 * that keeps timeAxisWidget. The other constructor always leaves timeAxisWidget null, which
 * setPhoneCallDetails checks before setting a date.
 */
package com.huawei.compat.contacts;

import android.view.View;
import android.widget.TextView;

import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.dial.calllog.CallTypeIconsView;
import com.huawei.vdrive.auto.dial.calllog.CallTypeIncomingIconsView;
import com.huawei.vdrive.ui.widget.TimeAxisWidget;

public final class PhoneCallDetailsViews {
    public final TextView cardType;
    public final CallTypeIncomingIconsView callTypeIncoming;
    public final CallTypeIconsView callTypeOutgoing;
    public final TextView nameView;
    public final TimeAxisWidget timeAxisWidget;

    private PhoneCallDetailsViews(TextView nameView, TextView cardType, CallTypeIncomingIconsView callTypeIncoming,
            CallTypeIconsView callTypeOutgoing, TextView callCount, TextView dateView, TextView numberView) {
        this.nameView = nameView;
        this.cardType = cardType;
        this.callTypeIncoming = callTypeIncoming;
        this.callTypeOutgoing = callTypeOutgoing;
        timeAxisWidget = null;
    }

    private PhoneCallDetailsViews(TextView nameView, TextView cardType, CallTypeIncomingIconsView callTypeIncoming,
            CallTypeIconsView callTypeOutgoing, TextView callCount, TextView dateView, TextView numberView,
            TextView numberTypeView, TimeAxisWidget timeAxisWidget) {
        this.nameView = nameView;
        this.cardType = cardType;
        this.callTypeIncoming = callTypeIncoming;
        this.callTypeOutgoing = callTypeOutgoing;
        this.timeAxisWidget = timeAxisWidget;
    }

    /**
     * Any id missing from the row view leaves the matching field null; the four plain text view
     * arguments in between are passed as null.
     */
    public static PhoneCallDetailsViews fromView(View view, View interView) {
        return new PhoneCallDetailsViews((TextView) view.findViewById(R.id.name),
                (TextView) view.findViewById(R.id.card_type),
                (CallTypeIncomingIconsView) view.findViewById(R.id.incoming_call),
                (CallTypeIconsView) view.findViewById(R.id.outgoing_call), null, null, null, null,
                (TimeAxisWidget) view.findViewById(R.id.layout_time_axis));
    }
}
