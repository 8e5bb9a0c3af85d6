package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content, contacts (null stays null), raw text, tip, status.
 * The type tag is not read here: the reader consumes it first.
 */
final class MessageResultCreator implements Parcelable.Creator {
    @Override
    public MessageResult createFromParcel(Parcel in) {
        MessageResult result = null;
        if (in != null) {
            result = new MessageResult();
            result.setContent(in.readString());
            result.setContacts(in.createStringArrayList());
            result.setRawText(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
        }
        return result;
    }

    @Override
    public MessageResult[] newArray(int size) {
        return new MessageResult[size];
    }
}
