/*
 * NLP result tagged 99 that carries only raw text plus the common tip and status fields.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TranscriptionResult extends NlpResult {

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getType() {
		return 99;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("TranscriptionResult").append("[").append("raw=")
				.append(getRawText()).append("]");
		return sb.toString();
	}

	/**
	 * Writes tag 99, raw text, tip, then status as 0 for success or 1 for failure. It has no
	 * fields of its own to add.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(99);
		dest.writeString(getRawText());
		dest.writeString(getTip());
		if (isSuccessful()) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
	}

	public static final Parcelable.Creator CREATOR = new TranscriptionResultCreator();
}
