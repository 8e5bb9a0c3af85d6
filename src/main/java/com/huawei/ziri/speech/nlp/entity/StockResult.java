/*
 * NLP result for a stock quote, tagged 2, that holds price data, text fields, two flags of its own
 * and an optional image. Its Parcel form writes numbers first, then strings, then four int flags
 * in which 0 means true and 1 means false.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * stock
 */
public class StockResult extends NlpResult {

    double price;

    double changePercent;

    long mTime;

    String code;

    String url;

    String kline;

    String mName;

    boolean grail;

    boolean known;

    /**
     * Written only when hasData is true; otherwise the bytes are left out of the Parcel.
     */
    byte[] imageData = null;

    boolean hasData;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getType() {
        return 2;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setKline(String kline) {
        this.kline = kline;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setKnown(boolean known) {
        this.known = known;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Stock").append("[status=").append(isSuccessful()).append(",name=")
                .append(mName).append(",code=").append(code).append(",url=")
                .append(url).append(",kline=").append(kline).append(",isKnown=")
                .append(known).append(",isGrail=").append(grail).append(",tip=")
                .append(getTip()).append(",rawtext=").append(getRawText()).append("]");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(2);
        dest.writeDouble(price);
        dest.writeDouble(changePercent);
        dest.writeLong(mTime);
        dest.writeString(mName);
        dest.writeString(code);
        dest.writeString(url);
        dest.writeString(kline);
        dest.writeString(getRawText());
        dest.writeString(getTip());
        // Example: known true, grail false, successful, hasData false writes 0, 1, 0, 1 and stops
        // with no byte array after it.
        if (known) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
        }
        if (grail) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
        }
        if (isSuccessful()) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
        }
        // The flag comes before the bytes so the reader knows whether an array follows. Price,
        // changePercent, mTime, grail, hasData and imageData have no setter in this class.
        if (hasData) {
            dest.writeInt(0);
            dest.writeByteArray(imageData);
        } else {
            dest.writeInt(1);
        }
    }

    public static final Parcelable.Creator CREATOR = new StockResultCreator();

}
