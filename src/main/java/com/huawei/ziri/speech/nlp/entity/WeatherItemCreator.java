/*
 * Rebuilds one WeatherResult.WeatherItem from a parcel by reading its fields in a fixed order that
 * must match the order the item was written in.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Read inline with no tag, in writeToParcel's order.
 */
final class WeatherItemCreator implements Parcelable.Creator {
    @Override
    public WeatherResult.WeatherItem createFromParcel(Parcel in) {
        // A null parcel yields null rather than an item.
        WeatherResult.WeatherItem result = null;
        if (in != null) {
            result = new WeatherResult.WeatherItem();
            result.minTemp = in.readInt();
            result.maxTemp = in.readInt();
            result.temperature = in.readInt();
            result.airQuality = in.readInt();
            result.date = in.readString();
            result.description = in.readString();
            // Interest is stored as an int: 0 reads as true, any other value (e.g. 1) as false.
            result.interest = in.readInt() == 0;
        }
        return result;
    }

    @Override
    public WeatherResult.WeatherItem[] newArray(int size) {
        return new WeatherResult.WeatherItem[size];
    }
}
