package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Raw text, question, answer, context, extra, tip, status.
 * The type tag is not read here: the reader consumes it first.
 */
final class DialogResultCreator implements Parcelable.Creator {
    @Override
    public DialogResult createFromParcel(Parcel in) {
        DialogResult result = null;
        if (in != null) {
            result = new DialogResult();
            result.setRawText(in.readString());
            result.setQuestion(in.readString());
            result.setAnswer(in.readString());
            result.setContext(in.readString());
            result.setExtra(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
        }
        return result;
    }

    @Override
    public DialogResult[] newArray(int size) {
        return new DialogResult[size];
    }
}
