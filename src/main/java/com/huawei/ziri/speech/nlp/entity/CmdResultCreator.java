package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw text, command, tip, status.
 * The type tag is not read here: the reader consumes it first.
 */
final class CmdResultCreator implements Parcelable.Creator {
    @Override
    public CmdResult createFromParcel(Parcel in) {
        CmdResult result = null;
        if (in != null) {
            result = new CmdResult();
            result.setRawText(in.readString());
            result.setCommand(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
        }
        return result;
    }

    @Override
    public CmdResult[] newArray(int size) {
        return new CmdResult[size];
    }
}
