package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw text, tip, status, contacts.
 * The type tag is not read here: the reader consumes it first.
 */
final class TelephoneResultCreator implements Parcelable.Creator {
    @Override
    public TelephoneResult createFromParcel(Parcel in) {
        TelephoneResult result = null;
        if (in != null) {
            result = new TelephoneResult();
            result.setRawText(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
            in.readList(result.contacts, TelephoneResult.class.getClassLoader());
        }
        return result;
    }

    @Override
    public TelephoneResult[] newArray(int size) {
        return new TelephoneResult[size];
    }
}
