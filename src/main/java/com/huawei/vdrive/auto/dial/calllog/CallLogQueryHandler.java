package com.huawei.vdrive.auto.dial.calllog;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.huawei.compat.contacts.compatibility.QueryUtil;
import com.huawei.vassistant.util.VALog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the call log queries and updates off the main thread and hands the fetched calls, newest
 * first, to the listener.
 */
public class CallLogQueryHandler extends AsyncQueryHandler {
    private static final String TAG = "CallLogQueryHandler";

    private static final int QUERY_CALLS_TOKEN = 54;
    private static final int UPDATE_MARK_MISSED_AS_READ_TOKEN = 55;
    private static final int UPDATE_MARK_REJECTED_AS_READ_TOKEN = 56;

    private static final String TYPE_MISSED = "3";
    private static final String TYPE_REJECTED = "5";
    private static final String UNREAD_OF_TYPE = Calls.IS_READ + " = ? AND " + Calls.TYPE + " = ?";

    private final WeakReference<Listener> mListener;

    /**
     * True while the list shows the calls of one contact, false while it shows the whole log.
     * Results fetched for the other kind are dropped.
     */
    private boolean mContactCallLog;

    private int mFilter;
    private boolean mVoicemailOnly;

    public CallLogQueryHandler(Context context, ContentResolver contentResolver, Listener listener) {
        super(contentResolver);
        mListener = new WeakReference<Listener>(listener);
    }

    /**
     * Fetches the calls, newest first.
     *
     * @param callTypeFilter the only call type to fetch, or -1 for the filter mode's choice
     * @param excluded numbers whose calls are left out, or null
     */
    public void fetchCalls(int callTypeFilter, ArrayList<String> excluded) {
        cancelOperation(QUERY_CALLS_TOKEN);
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<String>();
        int type = callTypeFilter;
        if (type == -1) {
            type = mVoicemailOnly ? Calls.VOICEMAIL_TYPE : (mFilter > 0 ? mFilter : -1);
        }
        if (type != -1) {
            selection.append(Calls.TYPE).append(" = ?");
            args.add(Integer.toString(type));
        }
        if (excluded != null && !excluded.isEmpty()) {
            if (selection.length() > 0) {
                selection.append(" AND ");
            }
            selection.append(Calls.NUMBER).append(" NOT IN (").append(placeholders(excluded.size())).append(')');
            args.addAll(excluded);
        }
        startCallsQuery(selection.length() > 0 ? selection.toString() : null, args.toArray(new String[0]));
    }

    /**
     * Fetches the calls from and to the given numbers, newest first.
     */
    public void getCallDetailsByContactNumber(ArrayList<String> numbers) {
        cancelOperation(QUERY_CALLS_TOKEN);
        startCallsQuery(Calls.NUMBER + " IN (" + placeholders(numbers.size()) + ")",
                numbers.toArray(new String[0]));
    }

    private void startCallsQuery(String selection, String[] selectionArgs) {
        String[] projection = QueryUtil.isSupportDualSim() ? CallLogQuery._PROJECTION_DUAL_SIM
                : CallLogQuery._PROJECTION;
        startQuery(QUERY_CALLS_TOKEN, Boolean.valueOf(mContactCallLog), QueryUtil.getCallsContentUri(), projection,
                selection, selectionArgs, Calls.DEFAULT_SORT_ORDER);
    }

    private static String placeholders(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(i == 0 ? "?" : ",?");
        }
        return builder.toString();
    }

    /**
     * Chooses between the whole call log (false) and the calls of one contact (true).
     */
    public void setUpContactCallLog(boolean contactCallLog) {
        mContactCallLog = contactCallLog;
    }

    /**
     * Sets what fetchCalls fetches when it is given no call type.
     *
     * @param tab the tab the list is shown in; the call log has one list for all tabs
     * @param filter a call type to show alone, or 0 for all calls
     * @param voicemailOnly whether to show voicemail only
     */
    public void setFilterMode(int tab, int filter, boolean voicemailOnly) {
        mFilter = filter;
        mVoicemailOnly = voicemailOnly;
    }

    /**
     * Marks the unread missed calls as read.
     */
    public void markMissedCallsAsRead() {
        markAsRead(UPDATE_MARK_MISSED_AS_READ_TOKEN, TYPE_MISSED);
    }

    /**
     * Marks the unread rejected calls as read.
     */
    public void markRejectCallsAsRead() {
        markAsRead(UPDATE_MARK_REJECTED_AS_READ_TOKEN, TYPE_REJECTED);
    }

    private void markAsRead(int token, String type) {
        ContentValues values = new ContentValues();
        values.put(Calls.IS_READ, "1");
        values.put(Calls.NEW, "0");
        startUpdate(token, null, QueryUtil.getCallsContentUri(), values, UNREAD_OF_TYPE, new String[] {"0", type});
    }

    /**
     * Reads the phone numbers of the contact the URI names.
     */
    public ArrayList<String> getNumberList(ContentResolver resolver, Uri contactUri) {
        ArrayList<String> numbers = new ArrayList<String>();
        Cursor cursor = resolver.query(Uri.withAppendedPath(contactUri, Contacts.Data.CONTENT_DIRECTORY),
                new String[] {Phone.NUMBER}, Contacts.Data.MIMETYPE + " = ?", new String[] {Phone.CONTENT_ITEM_TYPE},
                null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    if (!TextUtils.isEmpty(number) && !numbers.contains(number)) {
                        numbers.add(number);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return numbers;
    }

    /**
     * Cancels the queries and updates not yet started.
     */
    public void destroy() {
        cancelOperation(QUERY_CALLS_TOKEN);
        cancelOperation(UPDATE_MARK_MISSED_AS_READ_TOKEN);
        cancelOperation(UPDATE_MARK_REJECTED_AS_READ_TOKEN);
    }

    @Override
    protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (token != QUERY_CALLS_TOKEN) {
            closeQuietly(cursor);
            return;
        }
        Listener listener = mListener.get();
        if (listener == null || !Boolean.valueOf(mContactCallLog).equals(cookie)) {
            VALog.d(TAG, "calls dropped, listener gone or call log kind changed");
            closeQuietly(cursor);
            return;
        }
        Cursor calls = cursor == null ? null
                : new ExtendedCursor(cursor, CallLogQuery.SECTION_NAME, CallLogQuery.SECTION_CALL_ROW);
        listener.onCallsFetched(calls);
    }

    private static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
