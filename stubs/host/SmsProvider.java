/*
 * Host stand-in for the telephony SMS store (authority "sms"): one table of messages
 * (_id, address, body, date, type 1 = inbox, read, seen, sub_id, sim_id) served at
 * content://sms, content://sms/inbox and content://sms/<id>, kept in an in-memory SQLite database.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class SmsProvider extends ContentProvider {
    public static final String AUTHORITY = "sms";

    private static final int ALL = 1;
    private static final int INBOX = 2;
    private static final int ONE = 3;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, null, ALL);
        MATCHER.addURI(AUTHORITY, "inbox", INBOX);
        MATCHER.addURI(AUTHORITY, "#", ONE);
    }

    private SQLiteOpenHelper mHelper;

    @Override
    public boolean onCreate() {
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT,"
                        + " date INTEGER, type INTEGER NOT NULL DEFAULT 1, read INTEGER NOT NULL DEFAULT 0,"
                        + " seen INTEGER NOT NULL DEFAULT 0, sub_id INTEGER NOT NULL DEFAULT 0,"
                        + " sim_id INTEGER NOT NULL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The selection of the uri's folder or row, joined with the caller's. */
    private static String where(Uri uri, String selection) {
        switch (MATCHER.match(uri)) {
            case ALL:
                return selection;
            case INBOX:
                return DatabaseUtils.concatenateWhere("type = 1", selection);
            case ONE:
                return DatabaseUtils.concatenateWhere("_id = ?", selection);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (MATCHER.match(uri) == ONE) {
            String[] id = {uri.getLastPathSegment()};
            return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
        }
        return selectionArgs;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query("sms", projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        int match = MATCHER.match(uri);
        if (match == INBOX) {
            row.put("type", 1);
        } else if (match != ALL) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = mHelper.getWritableDatabase().insert("sms", null, row);
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(Uri.parse("content://" + AUTHORITY), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update("sms", values, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete is not served");
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == ONE ? "vnd.android.cursor.item/sms" : "vnd.android.cursor.dir/sms";
    }
}
