package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * App name, raw text, tip, status, options.
 * The type tag is not read here: the reader consumes it first.
 */
final class AppResultCreator implements Parcelable.Creator {
    @Override
    public AppResult createFromParcel(Parcel in) {
        AppResult result = null;
        if (in != null) {
            result = new AppResult();
            result.setAppName(in.readString());
            result.setRawText(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
            result.setOptions(in.createStringArrayList());
        }
        return result;
    }

    @Override
    public AppResult[] newArray(int size) {
        return new AppResult[size];
    }
}
