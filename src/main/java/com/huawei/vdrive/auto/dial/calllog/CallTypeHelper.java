package com.huawei.vdrive.auto.dial.calllog;

import android.content.res.Resources;

import com.huawei.vdrive.R;

/**
 * Colours of the call types in the call log.
 */
public class CallTypeHelper {
    private final int mMissedColor;

    public CallTypeHelper(Resources resources) {
        mMissedColor = resources.getColor(R.color.call_log_missed_call_count);
    }

    /**
     * Returns the name colour of missed kinds of call (3 missed, 5 rejected, 303 missed in the
     * cloud), or null for the others, which keep the normal colour.
     */
    public Integer getHighlightedColor(int callType) {
        switch (callType) {
            case 3:
            case 5:
            case 303:
                return mMissedColor;
            default:
                return null;
        }
    }
}
