/*
 * Common base of the host stand-in providers (call log, contacts, media store, SMS): an in-memory
 * SQLite database made from the schema statements a provider gives, and the query/insert/update
 * plumbing over the table a URI names. Each provider keeps its own URIs, tables and special cases.
 */
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public abstract class SqliteProvider extends ContentProvider {
    private final String[] mSchema;

    protected SQLiteOpenHelper mHelper;

    protected SqliteProvider(String... schema) {
        mSchema = schema;
    }

    @Override
    public boolean onCreate() {
        // No file name: the data lives as long as the provider.
        mHelper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : mSchema) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /**
     * The table or view the uri is served from; throws IllegalArgumentException for a uri not served.
     */
    protected abstract String table(Uri uri);

    /**
     * Whether the uri names one row by its _id in its last segment.
     */
    protected boolean isRow(Uri uri) {
        return false;
    }

    /** The selection of the uri's folder or row, joined with the caller's. */
    protected String where(Uri uri, String selection) {
        return isRow(uri) ? DatabaseUtils.concatenateWhere("_id = ?", selection) : selection;
    }

    private String[] args(Uri uri, String[] selectionArgs) {
        if (isRow(uri)) {
            String[] id = {uri.getLastPathSegment()};
            return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
        }
        return selectionArgs;
    }

    /** The uri query cursors watch. */
    protected Uri cursorUri(Uri uri) {
        return uri;
    }

    /** The uri told of a change made through the uri. */
    protected Uri changeUri(Uri uri) {
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(table(uri));
        Cursor cursor = builder.query(mHelper.getReadableDatabase(), projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), cursorUri(uri));
        return cursor;
    }

    /** Stores the values the uri is given; returns the new row's id, negative on failure. */
    protected long insertRow(SQLiteDatabase db, Uri uri, ContentValues values) {
        return db.insert(table(uri), null, values);
    }

    /** The uri insert returns for the row stored with the id, or null when nothing was stored. */
    protected Uri rowUri(Uri uri, long id) {
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri row = rowUri(uri, insertRow(mHelper.getWritableDatabase(), uri, values));
        if (row != null) {
            getContext().getContentResolver().notifyChange(changeUri(uri), null);
        }
        return row;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(table(uri), values, where(uri, selection),
                args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(changeUri(uri), null);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete is not served");
    }
}
