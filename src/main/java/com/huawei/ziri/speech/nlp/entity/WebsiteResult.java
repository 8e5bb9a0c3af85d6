/*
 * Holds an NLP result describing a website, with its name, URL and whether it is known, and writes
 * it to a Parcel. The data starts with a type tag of 3 and encodes each boolean inverted, as 0 for
 * true and 1 for false.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WebsiteResult extends NlpResult {
    public static final Parcelable.Creator CREATOR = new WebsiteResultCreator();
    boolean isKnown;
    String mName;
    String mUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    public void setKnown(boolean known) {
        this.isKnown = known;
    }

    @Override
    public int getType() {
        return 3;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public String toString() {
        return "Website[status=" + isSuccessful() + ",name=" + this.mName + ",url=" + this.mUrl + ",isKnown=" + this.isKnown + ",tip=" + getTip() + ",rawtext=" + getRawText() + "]";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The leading 3 equals getType. After it comes the fixed layout of name, url, raw text,
        // tip, success flag and known flag, and anything reading this data must use the same
        // order.
        parcel.writeInt(3);
        parcel.writeString(this.mName);
        parcel.writeString(this.mUrl);
        parcel.writeString(getRawText());
        parcel.writeString(getTip());
        // Success is written as 0 and failure as 1, so a reader that treats nonzero as true would
        // get the flag backwards; isKnown below uses the same encoding.
        if (isSuccessful()) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
        }
        if (this.isKnown) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
        }
    }
}
