package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * City, region, raw text, tip, status, then the item count and the items inline.
 * The type tag is not read here: the reader consumes it first.
 */
final class WeatherResultCreator implements Parcelable.Creator {
    @Override
    public WeatherResult createFromParcel(Parcel in) {
        WeatherResult result = null;
        if (in != null) {
            result = new WeatherResult();
            result.city = in.readString();
            result.region = in.readString();
            result.setRawText(in.readString());
            result.setTip(in.readString());
            result.setSuccessful(in.readInt() == 0);
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                result.items.add(WeatherResult.WeatherItem.ITEM_CREATOR.createFromParcel(in));
            }
        }
        return result;
    }

    @Override
    public WeatherResult[] newArray(int size) {
        return new WeatherResult[size];
    }
}
