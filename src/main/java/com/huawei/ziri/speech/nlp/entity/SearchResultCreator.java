package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Name, URL, query, raw text, tip, status.
 * The type tag is not read here: the reader consumes it first.
 */
final class SearchResultCreator implements Parcelable.Creator {
    @Override
    public SearchResult createFromParcel(Parcel in) {
        SearchResult result = null;
        if (in != null) {
            result = new SearchResult();
            result.setName(in.readString());
            result.setUrl(in.readString());
            result.setQuery(in.readString());
            result.setRawText(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
        }
        return result;
    }

    @Override
    public SearchResult[] newArray(int size) {
        return new SearchResult[size];
    }
}
