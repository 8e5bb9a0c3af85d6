/*
 * Rebuilds one restaurant item from a Parcel. RestaurantResultCreator calls it once for each item,
 * inline and with no tag, after reading the item count.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Read inline with no tag, in writeToParcel's order.
 */
final class RestaurantItemCreator implements Parcelable.Creator {
    /**
     * This method returns null for a null Parcel. RestaurantResultCreator would then add null to
     * its items.
     */
    @Override
    public RestaurantResult.RestaurantItem createFromParcel(Parcel in) {
        RestaurantResult.RestaurantItem result = null;
        if (in != null) {
            result = new RestaurantResult.RestaurantItem();
            // The fields are read in a fixed order. Any change in the item's write order shifts
            // every later field and the items that follow.
            result.itemType = in.readInt();
            result.name = in.readString();
            result.tags = in.createStringArrayList();
            result.rank = in.readInt();
            result.address = in.readString();
            result.city = in.readString();
            result.district = in.readString();
            result.region = in.readString();
            result.reviewCount = in.readInt();
            result.rating = in.readInt();
            result.phone = in.readString();
            result.website = in.readString();
            result.openingHours = in.readString();
            result.imageUrl = in.readString();
        }
        return result;
    }

    @Override
    public RestaurantResult.RestaurantItem[] newArray(int size) {
        return new RestaurantResult.RestaurantItem[size];
    }
}
