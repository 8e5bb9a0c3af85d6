/*
 * Stands for the device's call-log provider (authority "call_log"), which the Robolectric host
 * lacks. A small SQLite-backed stand-in with the calls table columns the app reads and writes,
 * including the dual-SIM "subscription" column and the "deleted" flag of the vendor call log.
 */
package host;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.CallLog;

public class CallLogProvider extends SqliteProvider {
    private static final String TABLE = "calls";
    private static final int CALLS = 1;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
    }

    public CallLogProvider() {
        super("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " number TEXT, date INTEGER, duration INTEGER DEFAULT 0, type INTEGER,"
                + " countryiso TEXT, presentation INTEGER DEFAULT 1, geocoded_location TEXT,"
                + " name TEXT, numbertype INTEGER DEFAULT 0, numberlabel TEXT, lookup_uri TEXT,"
                + " matched_number TEXT, normalized_number TEXT, photo_id INTEGER DEFAULT 0,"
                + " formatted_number TEXT, is_read INTEGER DEFAULT 0, new INTEGER DEFAULT 1,"
                + " subscription INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)");
    }

    @Override
    protected String table(Uri uri) {
        if (MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLE;
    }

    @Override
    protected Uri cursorUri(Uri uri) {
        return CallLog.CONTENT_URI;
    }

    @Override
    protected Uri changeUri(Uri uri) {
        return CallLog.Calls.CONTENT_URI;
    }

    @Override
    protected Uri rowUri(Uri uri, long id) {
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app does not delete calls");
    }

    @Override
    public String getType(Uri uri) {
        return CallLog.Calls.CONTENT_TYPE;
    }
}
