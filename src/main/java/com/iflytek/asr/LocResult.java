/*
 * Parcelable holder for one local recognition result: a sentence id, a confidence and a slot
 * number, plus a growing list of Slot entries added through addSlot. The Parcel constructor reads
 * the three ints and then the list in exactly the order writeToParcel writes them, so the two must
 * change together. The int constants label result kinds and error codes; the class itself does not
 * read them.
 */
package com.iflytek.asr;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LocResult implements Parcelable {
    public static final int ACTION_RESULT = 3;
    /**
     * Rebuilds results through the Parcel constructor; newArray lets Android unparcel arrays of
     * results.
     */
    public static final Creator CREATOR = new Creator<LocResult>() {
        @Override
        public LocResult createFromParcel(Parcel source) {
            return new LocResult(source);
        }

        @Override
        public LocResult[] newArray(int size) {
            return new LocResult[size];
        }
    };
    public static final int CONTACT_RESULT = 2;
    public static final int ERROR_ASR = 4;
    public static final int ERROR_ASR_BUSY = 8;
    public static final int ERROR_AUDIO = 3;
    public static final int ERROR_CLIENT = 5;
    public static final int ERROR_GRAMMAR_PREPARE = 11;
    public static final int ERROR_NETWORK = 2;
    public static final int ERROR_NETWORK_TIMEOUT = 1;
    public static final int ERROR_NO_MATCH = 7;
    public static final int ERROR_RESPONSE_TIMEOUT = 9;
    public static final int ERROR_SPEECH_TIMEOUT = 6;
    public static final int ERROR_UESR_NOT_INPUT = 10;
    public static final int RAW_RECOGNITION_RESULT = 0;
    public static final int WEB_SEARCH_RESULT = 1;
    /**
     * The three ints are fixed at construction. The list reference is final, but its contents can
     * still change through addSlot and through the list that getmSlotList returns.
     */
    private final int mConfidence;
    private final int mSentenceId;
    private final int mSlot;
    private final List mSlotList;

    @Override
    public int describeContents() {
        return 0;
    }

    public LocResult(int sentenceId, int confidence, int slot) {
        this.mSentenceId = sentenceId;
        this.mConfidence = confidence;
        this.mSlot = slot;
        this.mSlotList = new ArrayList();
    }

    public LocResult(Parcel in) {
        this.mSentenceId = in.readInt();
        this.mConfidence = in.readInt();
        this.mSlot = in.readInt();
        this.mSlotList = new ArrayList();
        // Elements are rebuilt using Slot's class loader, and they can only come back if writeList
        // was able to flatten them.
        in.readList(this.mSlotList, Slot.class.getClassLoader());
    }

    public void addSlot(String slotValue, int credibility, int startIndex, int endIndex, int[] fills, String[] slotvalues) {
        // Each call appends a new entry, and duplicates are not filtered.
        this.mSlotList.add(new Slot(slotValue, credibility, startIndex, endIndex, fills, slotvalues));
    }

    public int getmConfidence() {
        return this.mConfidence;
    }

    public int getmSentenceId() {
        return this.mSentenceId;
    }

    public int getmSlot() {
        return this.mSlot;
    }

    /**
     * Returns the live list, so changes made by a caller also show up in this result and in any
     * later parceling.
     */
    public List getmSlotList() {
        return this.mSlotList;
    }

    @Override
    public String toString() {
        // Only the number of slots is printed; for example, after two addSlot calls this shows
        // mSlotList=2.
        return "[mSentenceId=" + this.mSentenceId + ", mConfidence=" + this.mConfidence + ", mSlot=" + this.mSlot + ", mSlotList=" + this.mSlotList.size() + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mSentenceId);
        dest.writeInt(this.mConfidence);
        dest.writeInt(this.mSlot);
        // Written last, after the three ints, to match the order the Parcel constructor reads.
        dest.writeList(this.mSlotList);
    }
}
