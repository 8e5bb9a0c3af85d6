/*
 * Abstract parcelable base for NLP results, holding shared fields and integer type tags. Its
 * CREATOR reads the leading tag that a subclass's writeToParcel writes and hands the rest of the
 * parcel to the matching subclass creator. Only tag 10 is handled. Any other tag, or a null
 * source, yields null.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class NlpResult implements Parcelable {
    public static final Creator<NlpResult> CREATOR = new Creator<NlpResult>() {
        public NlpResult[] newArray(int size) {
            return new NlpResult[size];
        }

        public NlpResult createFromParcel(Parcel source) {
            NlpResult result = null;
            if (source != null) {
                // The type tag precedes the subclass data in the parcel
                switch (source.readInt()) {
                    // Any other tag, including the other TYPE_ constants, leaves result null and
                    // the remaining bytes of that entry unread.
                    case 10:
                        result = MusicResult.CREATOR.createFromParcel(source);
                        break;
                }
            }
            return result;
        }
    };
    public static final int TYPE_APP = 9;
    public static final int TYPE_CMD = 13;
    public static final int TYPE_CONTACT = 7;
    public static final int TYPE_DIAL = 0;
    public static final int TYPE_DIALOG = 8;
    public static final int TYPE_MAP = 5;
    public static final int TYPE_MUSIC = 10;
    public static final int TYPE_RESTAURANT = 11;
    public static final int TYPE_SEARCH = 6;
    public static final int TYPE_SMS = 1;
    public static final int TYPE_STOCK = 2;
    public static final int TYPE_TRANSCRIPTION = 99;
    public static final int TYPE_TRANSLATION = 12;
    public static final int TYPE_WEATHER = 4;
    public static final int TYPE_WEBSITE = 3;
    private String mEngineType;
    private boolean mIsSuccessful;
    /**
     * Provider is the only base field that MusicResult writes to and restores from a Parcel.
     */
    private int mProvider;
    private String mRawText;
    private String mTip;

    /**
     * Subclasses return their tag here; writeToParcel writes it first, and the CREATOR switch must
     * have a case for it.
     */
    public abstract int getType();

    public String getEngineType() {
        return this.mEngineType;
    }

    public void setEngineType(String engineType) {
        this.mEngineType = engineType;
    }

    public final String getRawText() {
        return this.mRawText;
    }

    public final void setRawText(String mRawText) {
        this.mRawText = mRawText;
    }

    public final boolean isSuccessful() {
        return this.mIsSuccessful;
    }

    public final void setSuccessful(boolean mIsSuccessful) {
        this.mIsSuccessful = mIsSuccessful;
    }

    public final String getTip() {
        return this.mTip;
    }

    public final void setTip(String mTip) {
        this.mTip = mTip;
    }

    public int getProvider() {
        return this.mProvider;
    }

    public void setProvider(int provider) {
        this.mProvider = provider;
    }
}
