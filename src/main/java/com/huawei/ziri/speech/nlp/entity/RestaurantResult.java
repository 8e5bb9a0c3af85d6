package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Restaurant
 * 
 */
public class RestaurantResult extends NlpResult {

	int totalCount;

	int pageIndex;

	int rating;

	int priceLevel;

	String title = "";

	String dataSourceName;

	int reviewCount;

	String address;

	String phone;

	String website;

	String openingHours;

	int distance;

	ArrayList items = new ArrayList();

	@Override
	public int describeContents() {
		return 0;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setOpeningHours(String openingHours) {
		this.openingHours = openingHours;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	@Override
	public int getType() {
		return 11;
	}

	public void setPageIndex(int mPageIndex) {
		this.pageIndex = mPageIndex;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setPriceLevel(int priceLevel) {
		this.priceLevel = priceLevel;
	}

	public void setDataSourceName(String sourceName) {
		this.dataSourceName = sourceName;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Tag 11, then the header fields in exactly this order, with ints and strings interleaved.
	 * Next comes an item count followed by that many items. The reader depends on this order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(11);
		dest.writeString(title);
		dest.writeInt(totalCount);
		dest.writeInt(pageIndex);
		dest.writeInt(rating);
		dest.writeInt(priceLevel);
		dest.writeString(dataSourceName);
		dest.writeInt(reviewCount);
		dest.writeString(address);
		dest.writeInt(distance);
		dest.writeString(phone);
		dest.writeString(openingHours);
		dest.writeString(website);
		// Fails if setItems was given null. Each item must be a RestaurantResult$RestaurantItem.
		// Items carry no tag of their own, so the count is the reader's only guide. An empty list
		// writes count 0 and nothing after it.
		int size = items.size();
		if (size > 0) {
			dest.writeInt(size);
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				((RestaurantResult$RestaurantItem) iterator.next())
						.writeToParcel(dest, flags);
			}
		} else {
			dest.writeInt(0);
		}

	}

	public static final Parcelable.Creator CREATOR = new RestaurantResultCreator();

}
