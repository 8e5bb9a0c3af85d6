package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw text, tip, status, contacts.
 * The type tag is not read here: the reader consumes it first.
 */
final class ContactsResultCreator implements Parcelable.Creator {
    @Override
    public ContactsResult createFromParcel(Parcel in) {
        ContactsResult result = null;
        if (in != null) {
            result = new ContactsResult();
            result.setRawText(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
            in.readList(result.contacts, ContactsResult.class.getClassLoader());
        }
        return result;
    }

    @Override
    public ContactsResult[] newArray(int size) {
        return new ContactsResult[size];
    }
}
