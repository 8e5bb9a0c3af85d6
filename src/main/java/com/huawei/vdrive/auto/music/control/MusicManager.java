/*
 * Queries the external media store for music rows and returns them as MusicInfo lists, name lists
 * or joined strings. Inputs are checked first: a song or singer holding a listed SQL word between
 * spaces gives an empty result, and double quotes become underscores. Values are then passed as
 * selection arguments. Without the read-storage permission, the public queries that check it
 * return empty results, zero or null. The singleton is built once from the first context and
 * caches de-duplicated song and singer names taken from every music row at that moment; those
 * lists are never refreshed.
 */
package com.huawei.vdrive.auto.music.control;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.utils.CompatUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class MusicManager {
    private static final String CHECKSQL = "'|and|exec|insert|select|delete|update|count|*|%|chr|mid|master|truncate|char|declare|;|or|-|+|,";
    public static final int MUSIC_ALBUM = 3;
    public static final int MUSIC_ALBUM_KEY = 5;
    public static final int MUSIC_ARTIST = 4;
    public static final int MUSIC_DATA = 2;
    public static final int MUSIC_DISPLAY_NAME = 1;
    public static final int MUSIC_ID = 0;
    public static final int MUSIC_TITLE = 1;
    /**
     * Projection order for every music query here. The MUSIC_* indexes, the fixed column numbers
     * in getSinger, getSong and getMusicList, and the MusicInfo cursor constructor all rely on
     * this order.
     */
    private static final String[] MEDIA_INFO_COLUMNS = new String[]{"_id", "title", "_data", "album", "artist", "album_key"};
    private static final String TAG = "MusicManager";
    /**
     * Created from the first context passed to getInstance; the context of any later call is
     * ignored.
     */
    private static MusicManager mMusicManager = null;
    /**
     * Filled once in the constructor, then replaced with de-duplicated copies.
     */
    private List<String> mSingers = new ArrayList();
    private List<String> mSongs = new ArrayList();

    private MusicManager(Context context) {
        initMusicManager(context);
    }

    public static synchronized MusicManager getInstance(Context context) {
        MusicManager musicManager;
        synchronized (MusicManager.class) {
            if (mMusicManager == null) {
                mMusicManager = new MusicManager(context);
            }
            musicManager = mMusicManager;
        }
        return musicManager;
    }

    /**
     * Returns true when the input contains one of the listed terms with a single space on each
     * side. For example, "rock and roll" matches " and " and gives true, while "and" alone or
     * "Sandy" gives false. A null input throws here, so callers test for empty first.
     */
    public static boolean escapeSql(String stringSQL) {
        for (String mStr : "'|and|exec|insert|select|delete|update|count|*|%|chr|mid|master|truncate|char|declare|;|or|-|+|,".split("\\|")) {
            if (stringSQL.contains(" " + mStr + " ")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty or null names count as invalid too, so they never reach the name lists. For example,
     * "AC/DC" is rejected because of the '/'.
     */
    private static boolean isContainInvalidCharater(String name) {
        if (TextUtils.isEmpty(name) || name.contains("@") || name.contains(",") || name.contains("(") || name.contains(")") || name.contains(":") || name.contains(";") || name.contains("[") || name.contains("]") || name.contains("{") || name.contains("}") || name.contains("!") || name.contains("<") || name.contains(">") || name.contains("|") || name.contains("=") || name.contains("/") || name.contains("\\") || name.contains("*") || name.contains("$") || name.contains("#") || name.contains("\t") || name.contains("\n")) {
            return true;
        }
        return false;
    }

    /**
     * With a song or singer given, exact matches come first and the rest of the music follows, for
     * example artist=A rows and then artist!=A rows. With neither given, the conditional query
     * already returns all music, so the second query is skipped to avoid duplicates.
     */
    public static ArrayList<MusicInfo> getAllMusicData(Context context, String song, String singer) {
        ArrayList<MusicInfo> musics;
        if (CompatUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            musics = getUserNeedMusicData(context, song, singer);
            if (!(TextUtils.isEmpty(singer) && TextUtils.isEmpty(song))) {
                musics.addAll(getOtherMusicData(context, song, singer));
            }
            return musics;
        }
        musics = new ArrayList();
        return musics;
    }

    /**
     * The singer is checked before the song, and a failed check returns an empty list. Surviving
     * double quotes become underscores before the query. If the query returns a null cursor, the
     * result is an empty list.
     */
    private static ArrayList<MusicInfo> getMusicInfosData(Context context, String song, String singer, boolean isConditional) {
        ArrayList<MusicInfo> musics = new ArrayList();
        if (TextUtils.isEmpty(singer) || !escapeSql(singer)) {
            if (!TextUtils.isEmpty(singer)) {
                singer = singer.replaceAll("\"", "_");
            }
            if (TextUtils.isEmpty(song) || !escapeSql(song)) {
                if (!TextUtils.isEmpty(song)) {
                    song = song.replaceAll("\"", "_");
                }
                Cursor musicCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MEDIA_INFO_COLUMNS, getQueryWhere(context, song, singer, isConditional), getQueryArgs(song, singer), null);
                if (musicCursor != null) {
                    if (musicCursor.getCount() > 0) {
                        musicCursor.moveToFirst();
                        while (!musicCursor.isAfterLast()) {
                            // Each row becomes one MusicInfo read by column position.
                            musics.add(new MusicInfo(musicCursor));
                            musicCursor.moveToNext();
                        }
                    }
                    musicCursor.close();
                }
                return musics;
            } else {
                VALog.w(TAG, "the input of song has Illegal string, song = " + song);
                return musics;
            }
        }
        VALog.w(TAG, "the input of singer has Illegal string, singer = " + singer);
        return musics;
    }

    /**
     * When conditional, the clause keeps rows equal to the filters. Otherwise it keeps the
     * complement. With both values given, "(artist!=? OR title!=?)" keeps every row that is not
     * that exact artist and title pair. With no filters, both forms reduce to "is_music=1".
     */
    private static String getQueryWhere(Context context, String song, String singer, boolean isConditional) {
        String where = "is_music=1";
        if (isConditional) {
            if (!(TextUtils.isEmpty(song) || TextUtils.isEmpty(singer))) {
                where = where + " AND artist=? AND title=?";
            } else if (!TextUtils.isEmpty(singer)) {
                where = where + " AND artist=?";
            } else if (!TextUtils.isEmpty(song)) {
                where = where + " AND title=?";
            }
        } else if (!(TextUtils.isEmpty(song) || TextUtils.isEmpty(singer))) {
            where = where + " AND (artist!=? OR title!=?)";
        } else if (!TextUtils.isEmpty(singer)) {
            where = where + " AND artist!=?";
        } else if (!TextUtils.isEmpty(song)) {
            where = where + " AND title!=?";
        }
        return where;
    }

    /**
     * The singer comes before the song, matching the placeholder order "artist=? AND title=?".
     * Null when there is no filter, to match a clause without placeholders.
     */
    private static String[] getQueryArgs(String song, String singer) {
        if (!(TextUtils.isEmpty(song) || TextUtils.isEmpty(singer))) {
            return new String[]{singer, song};
        } else if (!TextUtils.isEmpty(singer)) {
            return new String[]{singer};
        } else if (!TextUtils.isEmpty(song)) {
            return new String[]{song};
        }
        return null;
    }

    public static ArrayList<MusicInfo> getUserNeedMusicData(Context context, String song, String singer) {
        return getMusicInfosData(context, song, singer, true);
    }

    public static ArrayList<MusicInfo> getOtherMusicData(Context context, String song, String singer) {
        return getMusicInfosData(context, song, singer, false);
    }

    /**
     * Only the id column is queried, since only the row count is needed.
     */
    public static int getMusicCount(Context context) {
        int count = 0;
        if (!CompatUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            return 0;
        }
        Cursor musicCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "is_music=1", null, null);
        if (musicCursor != null) {
            count = musicCursor.getCount();
            musicCursor.close();
        }
        return count;
    }

    /**
     * Returns the album_art value of the first album row with this key. A query exception is
     * logged and leaves the cursor null, so the result is null, as it is when no row matches.
     */
    public static String getAlbumPicByAlbumKey(Context context, String albumKey) {
        String path = null;
        String[] args = new String[]{albumKey};
        Cursor cur = null;
        try {
            cur = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, "album_key = ?", args, null);
        } catch (Exception e) {
            VALog.e(TAG, "media db wrong");
        }
        if (cur == null || cur.getCount() <= 0) {
            if (cur != null) {
                cur.close();
            }
            return null;
        }
        cur.moveToFirst();
        path = cur.getString(cur.getColumnIndex("album_art"));
        cur.close();
        if (path == null) {
            return null;
        }
        return path;
    }

    /**
     * One artist per matching song row, read from column 4, so the same artist can appear many
     * times. Names failing isContainInvalidCharater are skipped, and a null cursor gives an empty
     * list.
     */
    public static ArrayList<String> getSinger(Context context, String song, String singer) {
        ArrayList<String> singers = new ArrayList();
        Cursor musicCursor = getMusicData(context, song, singer);
        if (musicCursor != null && musicCursor.getCount() > 0) {
            musicCursor.moveToFirst();
            while (!musicCursor.isAfterLast()) {
                String musicArist = musicCursor.getString(4);
                if (isContainInvalidCharater(musicArist)) {
                    VALog.w(TAG, "getSinger song name contain invalid charater!");
                } else {
                    singers.add(musicArist);
                }
                musicCursor.moveToNext();
            }
        }
        if (musicCursor != null) {
            musicCursor.close();
        }
        return singers;
    }

    /**
     * Same as getSinger but reads the title from column 1.
     */
    public static ArrayList<String> getSong(Context context, String song, String singer) {
        ArrayList<String> songs = new ArrayList();
        Cursor musicCursor = getMusicData(context, song, singer);
        if (musicCursor != null && musicCursor.getCount() > 0) {
            musicCursor.moveToFirst();
            while (!musicCursor.isAfterLast()) {
                String musicTitle = musicCursor.getString(1);
                if (isContainInvalidCharater(musicTitle)) {
                    VALog.w(TAG, "getSong song name contain invalid charater!");
                } else {
                    songs.add(musicTitle);
                }
                musicCursor.moveToNext();
            }
        }
        if (musicCursor != null) {
            musicCursor.close();
        }
        return songs;
    }

    /**
     * Each row is joined as "id|title|title|path|album|artist". The title appears twice and the
     * album key is left out, for example "7|Song|Song|path|Album|Artist".
     */
    public static ArrayList<String> getMusicList(Context context, String song, String singer) {
        ArrayList<String> songs = new ArrayList();
        Cursor musicCursor = getMusicData(context, song, singer);
        if (musicCursor != null && musicCursor.getCount() > 0) {
            musicCursor.moveToFirst();
            while (!musicCursor.isAfterLast()) {
                songs.add(musicCursor.getString(0) + "|" + musicCursor.getString(1) + "|" + musicCursor.getString(1) + "|" + musicCursor.getString(2) + "|" + musicCursor.getString(3) + "|" + musicCursor.getString(4));
                musicCursor.moveToNext();
            }
        }
        if (musicCursor != null) {
            musicCursor.close();
        }
        return songs;
    }

    /**
     * Builds the same equality clause as the conditional query but applies no escapeSql check.
     * Returns null without the permission, and otherwise a cursor the caller must close.
     */
    private static Cursor getMusicData(Context context, String song, String singer) {
        Cursor musicCursor = null;
        if (!CompatUtils.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")) {
            return null;
        }
        if (!TextUtils.isEmpty(singer)) {
            singer = singer.replaceAll("\"", "_");
        }
        if (!TextUtils.isEmpty(song)) {
            song = song.replaceAll("\"", "_");
        }
        String where = "is_music=1";
        if (!(TextUtils.isEmpty(song) || TextUtils.isEmpty(singer))) {
            where = where + " AND artist=? AND title=?";
        } else if (!TextUtils.isEmpty(singer)) {
            where = where + " AND artist=?";
        } else if (!TextUtils.isEmpty(song)) {
            where = where + " AND title=?";
        }
        musicCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MEDIA_INFO_COLUMNS, where, getQueryArgs(song, singer), null);
        return musicCursor;
    }

    /**
     * Returns the list field itself, so changes made by the caller change the cached names.
     */
    public List<String> getSongNames() {
        return this.mSongs;
    }

    public List<String> getSingerNames() {
        return this.mSingers;
    }

    private void initMusicManager(Context context) {
        // With null filters and isConditional false the clause is just "is_music=1", so every
        // music row is read.
        ArrayList<MusicInfo> musics = getOtherMusicData(context, null, null);
        int length = musics.size();
        for (int i = 0; i < length; i++) {
            MusicInfo music = musics.get(i);
            // An empty name comes back as null from getStr and is skipped by this check.
            if (!isContainInvalidCharater(music.getMusicName())) {
                this.mSongs.add(music.getMusicName());
            }
            if (!isContainInvalidCharater(music.getSinger())) {
                this.mSingers.add(music.getSinger());
            }
        }
        this.mSongs = removeDuplicateString(this.mSongs);
        this.mSingers = removeDuplicateString(this.mSingers);
    }

    /**
     * Keeps the first occurrence of each value in order; ["a","b","a"] becomes ["a","b"].
     */
    private ArrayList<String> removeDuplicateString(List<String> datas) {
        Set<String> datasSet = new HashSet();
        ArrayList<String> datasList = new ArrayList();
        for (String data : datas) {
            if (datasSet.add(data)) {
                datasList.add(data);
            }
        }
        return datasList;
    }
}
