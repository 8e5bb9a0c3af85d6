package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Title, counts, rating, price level, source, review count, address, distance, phone, hours,
 * website, then the item count and the items inline.
 * The type tag is not read here: the reader consumes it first.
 */
final class RestaurantResultCreator implements Parcelable.Creator {
    @Override
    public RestaurantResult createFromParcel(Parcel in) {
        RestaurantResult result = null;
        if (in != null) {
            result = new RestaurantResult();
            result.title = in.readString();
            result.totalCount = in.readInt();
            result.pageIndex = in.readInt();
            result.rating = in.readInt();
            result.priceLevel = in.readInt();
            result.dataSourceName = in.readString();
            result.reviewCount = in.readInt();
            result.address = in.readString();
            result.distance = in.readInt();
            result.phone = in.readString();
            result.openingHours = in.readString();
            result.website = in.readString();
            int size = in.readInt();
            for (int i = 0; i < size; i++) {
                result.items.add(RestaurantResult.RestaurantItem.ITEM_CREATOR.createFromParcel(in));
            }
        }
        return result;
    }

    @Override
    public RestaurantResult[] newArray(int size) {
        return new RestaurantResult[size];
    }
}
