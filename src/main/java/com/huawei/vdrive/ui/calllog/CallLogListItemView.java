package com.huawei.vdrive.ui.calllog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row view whose layout requests never travel to its parents, so a change inside one row does not
 * relayout the ancestors.
 */
public class CallLogListItemView extends LinearLayout {
    public CallLogListItemView(Context context) {
        super(context);
    }

    public CallLogListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallLogListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only marks this view for layout instead of passing the request up to the parents.
     */
    @Override
    public void requestLayout() {
        forceLayout();
    }
}
