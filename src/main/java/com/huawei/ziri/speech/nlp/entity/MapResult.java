/*
 * NLP result for a map request, tagged 5, that holds an operation, a URL and a list of points,
 * which it both prints and flattens into a Parcel.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * map
 * 
 */
public class MapResult extends NlpResult {
	/**
	 * Points are written with writeStringList, so each one must be a String. setPoints must not
	 * get null, since toString calls points.toString().
	 */
	ArrayList points = new ArrayList();

	String operation;

	String mUrl;

	@Override
	public int describeContents() {
		return 0;
	}

	public ArrayList getPoints() {
		return points;
	}

	public String getOperation() {
		return operation;
	}

	@Override
	public int getType() {
		return 5;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setPoints(ArrayList points) {
		this.points = points;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Map").append("[status=").append(isSuccessful()).append("points=")
				.append(points.toString()).append(",operation=")
				.append(operation).append(", url=").append(mUrl).append(",tip=").append(getTip())
				.append(", rawText=").append(getRawText()).append("]");
		return sb.toString();
	}

	/**
	 * Order is tag 5, operation, URL, raw text, tip, status (0 success, 1 failure), then points
	 * last. A reader that skips any field misreads every field after it.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(5);
		dest.writeString(operation);
		dest.writeString(mUrl);
		dest.writeString(getRawText());
		dest.writeString(getTip());
		if (isSuccessful()) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
		dest.writeStringList(points);
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public static final Parcelable.Creator CREATOR = new MapResultCreator();
}
