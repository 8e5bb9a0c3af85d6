package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Operation, URL, raw text, tip, status, points.
 * The type tag is not read here: the reader consumes it first.
 */
final class MapResultCreator implements Parcelable.Creator {
    @Override
    public MapResult createFromParcel(Parcel in) {
        MapResult result = null;
        if (in != null) {
            result = new MapResult();
            result.setOperation(in.readString());
            result.setUrl(in.readString());
            result.setRawText(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
            result.setPoints(in.createStringArrayList());
        }
        return result;
    }

    @Override
    public MapResult[] newArray(int size) {
        return new MapResult[size];
    }
}
