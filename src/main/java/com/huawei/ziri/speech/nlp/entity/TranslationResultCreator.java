package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw text, source text, target text, tip, status.
 * The type tag is not read here: the reader consumes it first.
 */
final class TranslationResultCreator implements Parcelable.Creator {
    @Override
    public TranslationResult createFromParcel(Parcel in) {
        TranslationResult result = null;
        if (in != null) {
            result = new TranslationResult();
            result.setRawText(in.readString());
            result.setSourceText(in.readString());
            result.setTargetText(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
        }
        return result;
    }

    @Override
    public TranslationResult[] newArray(int size) {
        return new TranslationResult[size];
    }
}
