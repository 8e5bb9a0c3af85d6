/*
 * Stands for the device's call-log provider (authority "call_log"), which the Robolectric host
 * lacks. A small SQLite-backed stand-in with the calls table columns the app reads and writes,
 * including the dual-SIM "subscription" column and the "deleted" flag of the vendor call log.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.CallLog;

public class CallLogProvider extends ContentProvider {
    private static final String TABLE = "calls";
    private static final int CALLS = 1;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
    }

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        // No file name: the data lives as long as the provider.
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " number TEXT, date INTEGER, duration INTEGER DEFAULT 0, type INTEGER,"
                        + " countryiso TEXT, presentation INTEGER DEFAULT 1, geocoded_location TEXT,"
                        + " name TEXT, numbertype INTEGER DEFAULT 0, numberlabel TEXT, lookup_uri TEXT,"
                        + " matched_number TEXT, normalized_number TEXT, photo_id INTEGER DEFAULT 0,"
                        + " formatted_number TEXT, is_read INTEGER DEFAULT 0, new INTEGER DEFAULT 1,"
                        + " subscription INTEGER DEFAULT 0, deleted INTEGER DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String where(Uri uri, String selection) {
        if (MATCHER.match(uri) != CALLS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return selection;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(TABLE);
        Cursor cursor = builder.query(mHelper.getReadableDatabase(), projection, where(uri, selection), selectionArgs,
                null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CallLog.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        where(uri, null);
        long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
        notifyChange();
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(TABLE, values, where(uri, selection), selectionArgs);
        if (count > 0) {
            notifyChange();
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the app does not delete calls");
    }

    private void notifyChange() {
        getContext().getContentResolver().notifyChange(CallLog.Calls.CONTENT_URI, null);
    }

    @Override
    public String getType(Uri uri) {
        return CallLog.Calls.CONTENT_TYPE;
    }
}
