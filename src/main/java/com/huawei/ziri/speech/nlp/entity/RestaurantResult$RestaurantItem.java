package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * struct for Restaurant RestaurantItem
 * 
 */
public class RestaurantResult$RestaurantItem implements Parcelable {
    int itemType;
    String name;
    List tags = new ArrayList();
    int rank;
    String address;
    String city;
    String district;
    String region;
    int reviewCount;
    int rating;
    String phone;
    String website;
    String openingHours;
    String imageUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written inline by RestaurantResult with no leading tag. Fields go in this fixed order: type,
     * name, tags, rank, then the location strings, review count, rating, phone, website, hours,
     * image URL.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemType);
        dest.writeString(name);
        // Every tag must be a String.
        dest.writeStringList(tags);
        dest.writeInt(rank);
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(region);
        dest.writeInt(reviewCount);
        dest.writeInt(rating);
        dest.writeString(phone);

        dest.writeString(website);
        dest.writeString(openingHours);
        dest.writeString(imageUrl);
    }

    /**
     * Because this field is not named CREATOR, Parcel's reflective creator lookup cannot find it.
     * Items must be read through this field directly.
     */
    public static final Parcelable.Creator ITEM_CREATOR = new RestaurantItemCreator();

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setOpeningHours(String openingHours) {
        this.openingHours = openingHours;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public int getRating() {
        return rating;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setTags(List tags) {
        this.tags = tags;
    }

}
