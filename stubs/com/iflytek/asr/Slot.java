// Stands for the offline recogniser engine's slot (one filled grammar slot of a hypothesis),
// which comes with the engine and can't be had: a plain Parcelable value.
package com.iflytek.asr;

import android.os.Parcel;
import android.os.Parcelable;

public class Slot implements Parcelable {

    public static final Parcelable.Creator<Slot> CREATOR = new Parcelable.Creator<Slot>() {
        @Override
        public Slot createFromParcel(Parcel in) {
            return new Slot(in.readString(), in.readInt(), in.readInt(), in.readInt(), in.createIntArray(),
                    in.createStringArray());
        }

        @Override
        public Slot[] newArray(int size) {
            return new Slot[size];
        }
    };

    private final String mValue;
    private final int mCredibility;
    private final int mStartIndex;
    private final int mEndIndex;
    private final int[] mFills;
    private final String[] mValues;

    public Slot(String value, int credibility, int startIndex, int endIndex, int[] fills, String[] values) {
        mValue = value;
        mCredibility = credibility;
        mStartIndex = startIndex;
        mEndIndex = endIndex;
        mFills = fills;
        mValues = values;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mValue);
        dest.writeInt(mCredibility);
        dest.writeInt(mStartIndex);
        dest.writeInt(mEndIndex);
        dest.writeIntArray(mFills);
        dest.writeStringArray(mValues);
    }
}
