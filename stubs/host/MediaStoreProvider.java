/*
 * Host stand-in for the Android media store (authority "media"): the external audio table the
 * music code reads (_id, title, _data, album, artist, album_key, is_music) and the albums table
 * (album_key, album_art), kept in an in-memory SQLite database.
 */
package host;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class MediaStoreProvider extends SqliteProvider {
    public static final String AUTHORITY = "media";

    private static final int AUDIO = 1;
    private static final int AUDIO_ID = 2;
    private static final int ALBUMS = 3;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "*/audio/media", AUDIO);
        MATCHER.addURI(AUTHORITY, "*/audio/media/#", AUDIO_ID);
        MATCHER.addURI(AUTHORITY, "*/audio/albums", ALBUMS);
    }

    public MediaStoreProvider() {
        super("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, _data TEXT,"
                + " album TEXT, artist TEXT, album_key TEXT, is_music INTEGER NOT NULL DEFAULT 1)",
                "CREATE TABLE albums (_id INTEGER PRIMARY KEY AUTOINCREMENT, album TEXT,"
                + " album_key TEXT, album_art TEXT)");
    }

    @Override
    protected String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case AUDIO:
            case AUDIO_ID:
                return "audio";
            case ALBUMS:
                return "albums";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    protected boolean isRow(Uri uri) {
        return MATCHER.match(uri) == AUDIO_ID;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates throw here, while the media store changes the rows.
        throw new UnsupportedOperationException("update is not served");
    }

    @Override
    public String getType(Uri uri) {
        // Albums get the audio directory type here; the media store gives albums a type of their
        // own.
        return MATCHER.match(uri) == AUDIO_ID ? "vnd.android.cursor.item/audio" : "vnd.android.cursor.dir/audio";
    }
}
