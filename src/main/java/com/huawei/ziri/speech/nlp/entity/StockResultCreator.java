package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Price, change, time, name, code, URL, kline, raw text, tip, known, grail, status, then the
 * image bytes only when hasData.
 * The type tag is not read here: the reader consumes it first.
 */
final class StockResultCreator implements Parcelable.Creator {
    @Override
    public StockResult createFromParcel(Parcel in) {
        StockResult result = null;
        if (in != null) {
            result = new StockResult();
            result.price = in.readDouble();
            result.changePercent = in.readDouble();
            result.mTime = in.readLong();
            result.mName = in.readString();
            result.code = in.readString();
            result.url = in.readString();
            result.kline = in.readString();
            result.setRawText(in.readString());
            result.setTip(in.readString());
            result.known = in.readInt() == 0;
            result.grail = in.readInt() == 0;
            result.setSuccessful(in.readInt() == 0);
            result.hasData = in.readInt() == 0;
            if (result.hasData) {
                result.imageData = in.createByteArray();
            }
        }
        return result;
    }

    @Override
    public StockResult[] newArray(int size) {
        return new StockResult[size];
    }
}
