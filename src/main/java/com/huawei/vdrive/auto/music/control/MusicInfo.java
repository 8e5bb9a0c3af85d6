/*
 * Holds one song's record from the media store. The Cursor constructor reads columns 0 to 5 by
 * position in the order id, title, data path, album, artist and album key. This is the order of
 * the projection MusicManager queries with, so the two must change together. Equality and hash use
 * only the music id, and ImageLoader relies on that to match tasks by song. The name, singer and
 * album getters turn an empty value into null, while the path and album key come back as stored.
 * toString prints the raw fields.
 */
package com.huawei.vdrive.auto.music.control;

import android.database.Cursor;
import android.text.TextUtils;

public class MusicInfo {
    private static final String TAG = "MusicInfo";
    private String albumKey;
    private String albumName;
    private int musicId;
    private String musicName;
    private String singer;
    private String storagePath;

    public MusicInfo() {
    }

    /**
     * The cursor must already be positioned on a row; it is neither moved nor closed here.
     */
    public MusicInfo(Cursor c) {
        this.musicId = c.getInt(0);
        this.musicName = c.getString(1);
        this.storagePath = c.getString(2);
        this.albumName = c.getString(3);
        this.singer = c.getString(4);
        this.albumKey = c.getString(5);
    }

    public String getAlbumkey() {
        return this.albumKey;
    }

    public void setAlbumkey(String albumkey) {
        this.albumKey = albumkey;
    }

    public int getMusicId() {
        return this.musicId;
    }

    public void setMusicId(int id) {
        this.musicId = id;
    }

    public String getMusicName() {
        return getStr(this.musicName);
    }

    public void setMusicName(String musicname) {
        this.musicName = musicname;
    }

    public String getSinger() {
        return getStr(this.singer);
    }

    public void setSinger(String musicsinger) {
        this.singer = musicsinger;
    }

    public String getAlbumName() {
        return getStr(this.albumName);
    }

    public void setAlbumName(String albumname) {
        this.albumName = albumname;
    }

    public String getStoragePath() {
        return this.storagePath;
    }

    public void setStoragePath(String storagepath) {
        this.storagePath = storagepath;
    }

    /**
     * An empty string and null both become null, so callers only need to check for null.
     */
    private String getStr(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        return string;
    }

    /**
     * Only the id is compared; two records with different names but the same id are equal.
     */
    public boolean equals(Object o) {
        if (o instanceof MusicInfo) {
            if (getMusicId() == ((MusicInfo) o).getMusicId()) {
                return true;
            }
        }
        return false;
    }

    public int hashCode() {
        return this.musicId;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("musicId=").append(this.musicId).append(",");
        builder.append("musicName=").append(this.musicName).append(",");
        builder.append("singer=").append(this.singer).append(",");
        builder.append("albumName=").append(this.albumName).append(",");
        builder.append("albumKey=").append(this.albumKey).append(",");
        builder.append("storagePath=").append(this.storagePath).append(".");
        return builder.toString();
    }
}
