package com.huawei.compat.contacts.compatibility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.huawei.compat.contacts.hap.sim.SimFactoryManager;
import com.huawei.vdrive.auto.dial.calllog.CallLogQuery;

/**
 * URIs of the call log and the contacts lookup, and which optional columns the platform's call
 * log has.
 */
public final class QueryUtil {
    private static Context sContext;

    /**
     * The call log's column names, read once from the provider; null until read.
     */
    private static String[] sCallsColumns;

    private QueryUtil() {
    }

    /**
     * Keeps the application context and forgets what was read from the providers before.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sCallsColumns = null;
    }

    /**
     * True on a dual-SIM device whose call log records the subscription of each call.
     */
    public static boolean isSupportDualSim() {
        return SimFactoryManager.isDualSim() && isContainColumn(getCallsColumns());
    }

    /**
     * True when the column names include the call log's subscription column.
     */
    public static boolean isContainColumn(String[] columnNames) {
        if (columnNames != null) {
            for (String name : columnNames) {
                if (CallLogQuery.SUBSCRIPTION_NAME.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static synchronized String[] getCallsColumns() {
        if (sCallsColumns == null && sContext != null) {
            Cursor cursor = null;
            try {
                cursor = sContext.getContentResolver().query(getCallsContentUri(), null, "0", null, null);
                if (cursor != null) {
                    sCallsColumns = cursor.getColumnNames();
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return sCallsColumns;
    }

    public static Uri getCallsContentUri() {
        return CallLog.Calls.CONTENT_URI;
    }

    /**
     * @param encodedNumber the number, already URI-encoded
     */
    public static Uri getPhoneLookupUri(String encodedNumber) {
        return Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, encodedNumber);
    }

    /**
     * The phone lookup URI with one query parameter, e.g. "sip" = "1" to look up a SIP address.
     */
    public static Uri getPhoneLookupUri(String encodedNumber, String parameter, String value) {
        return getPhoneLookupUri(encodedNumber).buildUpon().appendQueryParameter(parameter, value).build();
    }
}
