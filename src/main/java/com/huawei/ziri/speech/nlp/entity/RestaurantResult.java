/*
 * NLP result for a restaurant search, tagged 11, that holds paging and count values, one place's
 * details and a list of RestaurantItem entries. writeToParcel writes its own fields, then the item
 * count, then hands the same Parcel to each item in list order. The reader must therefore rebuild
 * the items in that order after reading the count. RestaurantItem is a Parcelable of its own, with
 * ITEM_CREATOR for the reverse step.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
	 * Fixed order is tag 11, title, total count, page index, rating, price level, source name,
	 * review count, address, distance, phone, opening hours, website, then the item block. Unlike
	 * most results here, it writes no raw text, tip or status.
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
		// Fails if setItems was given null. Each item must be a RestaurantItem.
		// Items carry no tag of their own, so the count is the reader's only guide. An empty list
		// writes count 0 and nothing after it.
		int size = items.size();
		// Example: two items write 2, then all of the first item's fields, then all of the
		// second's. The loop passes flags through unchanged.
		if (size > 0) {
			dest.writeInt(size);
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				((RestaurantItem) iterator.next())
						.writeToParcel(dest, flags);
			}
		} else {
			dest.writeInt(0);
		}

	}

	public static final Parcelable.Creator CREATOR = new RestaurantResultCreator();

	/**
	 * struct for Restaurant RestaurantItem
	 * 
	 */
	public static class RestaurantItem implements Parcelable {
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

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(itemType);
			dest.writeString(name);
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
		 * Android's Parcel looks up a field named CREATOR, so this creator is reached only by code
		 * that names ITEM_CREATOR.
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

		/**
		 * Stores the caller's list itself, so later changes to that list show up in the next
		 * write.
		 */
		public void setTags(List tags) {
			this.tags = tags;
		}

	}
}
