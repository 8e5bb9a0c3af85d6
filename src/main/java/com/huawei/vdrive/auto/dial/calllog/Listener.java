package com.huawei.vdrive.auto.dial.calllog;

import android.database.Cursor;

/**
 * Receives the cursors produced by the call log queries.
 */
public interface Listener {
    /**
     * Called when the voicemail status has been fetched.
     */
    public void onVoicemailStatusFetched(Cursor statusCursor);

    /**
     * Called when the calls have been fetched.
     */
    public void onCallsFetched(Cursor combinedCursor);
}
