/*
 * Host stand-in for the telephony SMS store (authority "sms"): one table of messages
 * (_id, address, body, date, type 1 = inbox, read, seen, sub_id, sim_id) served at
 * content://sms, content://sms/inbox and content://sms/<id>, kept in an in-memory SQLite database.
 */
package host;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SmsProvider extends SqliteProvider {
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

    public SmsProvider() {
        super("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, body TEXT,"
                + " date INTEGER, type INTEGER NOT NULL DEFAULT 1, read INTEGER NOT NULL DEFAULT 0,"
                + " seen INTEGER NOT NULL DEFAULT 0, sub_id INTEGER NOT NULL DEFAULT 0,"
                + " sim_id INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    protected String table(Uri uri) {
        if (MATCHER.match(uri) == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return "sms";
    }

    @Override
    protected boolean isRow(Uri uri) {
        return MATCHER.match(uri) == ONE;
    }

    @Override
    protected String where(Uri uri, String selection) {
        if (MATCHER.match(uri) == INBOX) {
            return DatabaseUtils.concatenateWhere("type = 1", selection);
        }
        return super.where(uri, selection);
    }

    /**
     * Any caller's insert is stored here; on the device only the default SMS app's writes are
     * kept.
     */
    @Override
    protected long insertRow(SQLiteDatabase db, Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        int match = MATCHER.match(uri);
        if (match == INBOX) {
            row.put("type", 1);
        } else if (match != ALL) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return db.insert("sms", null, row);
    }

    @Override
    protected Uri rowUri(Uri uri, long id) {
        return super.rowUri(Uri.parse("content://" + AUTHORITY), id);
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == ONE ? "vnd.android.cursor.item/sms" : "vnd.android.cursor.dir/sms";
    }
}
