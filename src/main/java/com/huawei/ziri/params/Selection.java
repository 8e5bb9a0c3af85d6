package com.huawei.ziri.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of a choice list sent to the UI with ParamsToUi (written inline, read by CREATOR).
 */
public class Selection implements Parcelable {

    public static final Parcelable.Creator<Selection> CREATOR = new Parcelable.Creator<Selection>() {

        @Override
        public Selection createFromParcel(Parcel in) {
            return new Selection(in.readString());
        }

        @Override
        public Selection[] newArray(int size) {
            return new Selection[size];
        }
    };

    private final String mContent;

    public Selection(String content) {
        mContent = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mContent);
    }
}
