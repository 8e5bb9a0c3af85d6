/*
 * Music-type NLP result that keeps a singer, song list, music list and several text fields, all
 * defaulting to empty rather than null. Only the provider, singer, song list and music list travel
 * through a Parcel. writeToParcel puts the type tag first; NlpResult.CREATOR consumes that tag and
 * then hands the rest to this class's CREATOR.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

public class MusicResult extends NlpResult {
    public static final Creator<MusicResult> CREATOR = new Creator<MusicResult>() {
        public MusicResult[] newArray(int size) {
            return new MusicResult[size];
        }

        // Expects the type tag to be already consumed and reads fields in writeToParcel's order
        // after it: provider, singer, songs, music list. Album, category, operation, music
        // resource and the base fields other than provider keep their defaults.
        public MusicResult createFromParcel(Parcel source) {
            MusicResult result = null;
            if (source != null) {
                result = new MusicResult();
                result.setProvider(source.readInt());
                result.setSinger(source.readString());
                // A list written as null comes back as null here, replacing the empty-list
                // default.
                result.mSong = source.createStringArrayList();
                result.mMusicList = source.createStringArrayList();
            }
            return result;
        }
    };
    private String mAlbum = "";
    private String mCategory = "";
    private List<String> mMusicList = new ArrayList();
    private String mMusicResource = "";
    private String mOperation = "";
    private String mSinger = "";
    private ArrayList<String> mSong = new ArrayList();

    public void setSinger(String singer) {
        this.mSinger = singer;
    }

    public String obtainSinger() {
        return this.mSinger;
    }

    public String getAlbum() {
        return this.mAlbum;
    }

    public void setAlbum(String mAlbum) {
        this.mAlbum = mAlbum;
    }

    public String getCategory() {
        return this.mCategory;
    }

    public void setCategory(String category) {
        this.mCategory = category;
    }

    /**
     * Stores the caller's list by reference, so later changes to it show through obtainSong.
     */
    public void setSong(ArrayList<String> song) {
        this.mSong = song;
    }

    public ArrayList<String> obtainSong() {
        return this.mSong;
    }

    public String getOperation() {
        return this.mOperation;
    }

    public void setOperation(String operation) {
        this.mOperation = operation;
    }

    public String getMusicResource() {
        return this.mMusicResource;
    }

    public void setMusicResource(String musicResource) {
        this.mMusicResource = musicResource;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Parcels written here must be read through NlpResult.CREATOR, because the leading tag is
        // not read by MusicResult.CREATOR.
        dest.writeInt(getType());
        dest.writeInt(getProvider());
        dest.writeString(this.mSinger);
        dest.writeStringList(this.mSong);
        dest.writeStringList(this.mMusicList);
    }

    public int getType() {
        // The value 10 equals TYPE_MUSIC and is the only tag NlpResult.CREATOR maps to a subclass.
        return 10;
    }

    public List<String> getmMusicList() {
        return this.mMusicList;
    }

    public void setmMusicList(List<String> mMusicList) {
        this.mMusicList = mMusicList;
    }
}
