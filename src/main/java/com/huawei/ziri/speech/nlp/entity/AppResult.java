/*
 * NLP result for an app request, tagged 9, which flattens itself into a Parcel for CREATOR to read
 * back.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Application result
 * 
 */
public class AppResult extends NlpResult {
	ArrayList options = new ArrayList();

	String appName = "";

	private String operation = "";

	public void setAppName(String appName) {
		this.appName = appName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setOptions(ArrayList options) {
		this.options = options;
	}

	@Override
	public int getType() {
		return 9;
	}

	/**
	 * Writes tag 9, appName, raw text, tip, status (0 on success, 1 otherwise), then options, and
	 * a reader must take them in this order. Options go through writeStringList, so each element
	 * must be a String.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(9);
		dest.writeString(appName);
		dest.writeString(getRawText());
		dest.writeString(getTip());
		if (isSuccessful()) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
		dest.writeStringList(options);
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public static final Parcelable.Creator CREATOR = new AppResultCreator();
}
