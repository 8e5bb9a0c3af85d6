package com.huawei.vdrive.auto.dial.calllog;

import android.database.Cursor;
import android.os.Build;
import android.provider.CallLog.Calls;

/**
 * The call log columns the list reads, by index. The base projection has 17 columns; a call log
 * that records the subscription adds SUBSCRIPTION_NAME at index 17. ExtendedCursor then appends
 * SECTION_NAME (and SUBSCRIPTION_NAME when the call log has none).
 */
public final class CallLogQuery {
    public static final int NUMBER_PRESENTATION = 6;
    public static final int CACHED_NAME = 8;
    public static final int CACHED_NUMBER_TYPE = 9;
    public static final int CACHED_NUMBER_LABEL = 10;
    public static final int CACHED_LOOKUP_URI = 11;
    public static final int CACHED_MATCHED_NUMBER = 12;
    public static final int CACHED_NORMALIZED_NUMBER = 13;
    public static final int CACHED_PHOTO_ID = 14;
    public static final int CACHED_FORMATTED_NUMBER = 15;

    /**
     * The call log column holding the subscription of the call.
     */
    public static final String SUBSCRIPTION_NAME = "subscription";

    /**
     * The column ExtendedCursor adds; a non-zero value marks a section header row.
     */
    public static final String SECTION_NAME = "section";

    /**
     * SECTION_NAME value of a call row.
     */
    public static final int SECTION_CALL_ROW = 0;

    static final String[] _PROJECTION = new String[] {
            Calls._ID,                  // 0
            Calls.NUMBER,               // 1
            Calls.DATE,                 // 2
            Calls.DURATION,             // 3
            Calls.TYPE,                 // 4
            Calls.COUNTRY_ISO,          // 5
            Calls.NUMBER_PRESENTATION,
            Calls.GEOCODED_LOCATION,
            Calls.CACHED_NAME,
            Calls.CACHED_NUMBER_TYPE,
            Calls.CACHED_NUMBER_LABEL,
            Calls.CACHED_LOOKUP_URI,
            Calls.CACHED_MATCHED_NUMBER,
            Calls.CACHED_NORMALIZED_NUMBER,
            Calls.CACHED_PHOTO_ID,
            Calls.CACHED_FORMATTED_NUMBER,
            Calls.IS_READ               // 16
    };

    static final String[] _PROJECTION_DUAL_SIM;

    static {
        _PROJECTION_DUAL_SIM = new String[_PROJECTION.length + 1];
        System.arraycopy(_PROJECTION, 0, _PROJECTION_DUAL_SIM, 0, _PROJECTION.length);
        _PROJECTION_DUAL_SIM[_PROJECTION.length] = SUBSCRIPTION_NAME;
    }

    private CallLogQuery() {
    }

    /**
     * True when the row is a section header rather than a call.
     */
    public static boolean isSectionHeader(Cursor cursor) {
        int index = cursor.getColumnIndex(SECTION_NAME);
        return index >= 0 && cursor.getInt(index) != SECTION_CALL_ROW;
    }

    /**
     * True on platforms (KitKat on) that keep unknown, private and payphone numbers in the
     * presentation column instead of in the number.
     */
    public static boolean isCompatibleWithKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
