package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Name, URL, raw text, tip, status, known.
 * The type tag is not read here: the reader consumes it first.
 */
final class WebsiteResultCreator implements Parcelable.Creator {
    @Override
    public WebsiteResult createFromParcel(Parcel in) {
        WebsiteResult result = null;
        if (in != null) {
            result = new WebsiteResult();
            result.setName(in.readString());
            result.setUrl(in.readString());
            result.setRawText(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
            result.setKnown(in.readInt() == 0);
        }
        return result;
    }

    @Override
    public WebsiteResult[] newArray(int size) {
        return new WebsiteResult[size];
    }
}
