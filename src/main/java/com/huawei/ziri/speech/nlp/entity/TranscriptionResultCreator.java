package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw text, tip, status.
 * The type tag is not read here: the reader consumes it first.
 */
final class TranscriptionResultCreator implements Parcelable.Creator {
    @Override
    public TranscriptionResult createFromParcel(Parcel in) {
        TranscriptionResult result = null;
        if (in != null) {
            result = new TranscriptionResult();
            result.setRawText(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
        }
        return result;
    }

    @Override
    public TranscriptionResult[] newArray(int size) {
        return new TranscriptionResult[size];
    }
}
