package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * struct for weather item
 * 
 */
public class WeatherResult$WeatherItem implements Parcelable {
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
	 * The write order differs from the field order: min, max, current temperature, air quality,
	 * date, description, then interest as 0 for true and 1 for false.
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
	 * Because this field is not named CREATOR, Parcel's reflective creator lookup cannot find it.
	 * Items must be read through this field directly.
	 */
	public static final Parcelable.Creator ITEM_CREATOR = new WeatherItemCreator();
}
