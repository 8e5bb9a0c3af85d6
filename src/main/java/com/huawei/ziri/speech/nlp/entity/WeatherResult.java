/*
 * NLP result for a weather query, tagged 4, that holds a city, a region and a list of WeatherItem
 * entries. toString numbers each item. writeToParcel writes the result fields, then a count, then
 * each item in list order into the same Parcel.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * weather
 * 
 */
public class WeatherResult extends NlpResult {

	ArrayList items = new ArrayList();

	String city;

	String region;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getType() {
		return 4;
	}

	public void setItems(ArrayList mItems) {
		this.items = mItems;
	}

	@Override
	public String toString() {
		StringBuilder sbDetails = new StringBuilder();
		// Example: two items print as [0:WeatherItem[...]][1:WeatherItem[...]]. Every element must
		// be a WeatherItem, or the cast fails.
		for (int i = 0; i < items.size(); i++) {
			sbDetails.append("[").append(i).append(":");
			sbDetails.append(((WeatherItem) items.get(i)).toString());
			sbDetails.append("]");
		}

		StringBuilder ssb = new StringBuilder();
		ssb.append("Weather").append("[status").append(isSuccessful())
				.append(",city=").append(city).append(",tip=").append(getTip())
				.append(",detail=").append(sbDetails.toString())
				.append(",rawtext=").append(getRawText()).append("]");

		return ssb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(4);
		dest.writeString(city);
		dest.writeString(region);
		dest.writeString(getRawText());
		dest.writeString(getTip());
		if (isSuccessful()) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
		// Both branches write the count first, 0 for an empty list, so a reader takes that int and
		// then that many items. Each element must be a WeatherItem.
		int size = items.size();
		if (size > 0) {
			dest.writeInt(size);
			Iterator iterator = items.iterator();
			while (iterator.hasNext()) {
				((WeatherItem) iterator.next()).writeToParcel(dest, flags);
			}
		} else {
			dest.writeInt(0);
		}
	}

	public static final Parcelable.Creator CREATOR = new WeatherResultCreator();

	/**
	 * struct for weather item
	 * 
	 */
	public static class WeatherItem implements Parcelable {
		/**
		 * Starts at -274, and airQuality starts at -1; both are written as they are if never
		 * assigned.
		 */
		int temperature = -274;

		int minTemp;

		int maxTemp;

		int airQuality = -1;

		String description;

		String date;

		boolean interest;

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Order is min, max, current temperature, air quality, date, description, then interest as
		 * 0 for true and 1 for false. Air quality is written here even though toString leaves it
		 * out.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(minTemp);
			dest.writeInt(maxTemp);
			dest.writeInt(temperature);
			dest.writeInt(airQuality);
			dest.writeString(date);
			dest.writeString(description);
			if (interest) {
				dest.writeInt(0);
			} else {
				dest.writeInt(1);
			}
		}

		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			sb.append("WeatherItem").append("[").append("temp=")
					.append(temperature).append(",").append("range=")
					.append(minTemp).append("~").append(maxTemp).append(",")
					.append("description=").append(description).append(",")
					.append("date=").append(date).append(",").append("interest=")
					.append(interest).append("]");
			return sb.toString();
		}

		/**
		 * Android's Parcel looks up a field named CREATOR, so this creator is reached only by code
		 * that names ITEM_CREATOR.
		 */
		public static final Parcelable.Creator ITEM_CREATOR = new WeatherItemCreator();
	}
}
