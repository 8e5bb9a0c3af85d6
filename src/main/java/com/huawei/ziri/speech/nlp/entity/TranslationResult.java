/*
 * NLP result that holds a source text and a target text and flattens them into a Parcel.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TranslationResult extends NlpResult {
	private String sourceText;

	private String targetText;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getType() {
		return 12;
	}

	public void setSourceText(String sourceText) {
		this.sourceText = sourceText;
	}

	public void setTargetText(String targetText) {
		this.targetText = targetText;
	}

	/**
	 * After the leading int come raw text, source text, target text, tip, then status as 0 for
	 * success and 1 for failure.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(8);
		dest.writeString(getRawText());
		dest.writeString(sourceText);
		dest.writeString(targetText);
		dest.writeString(getTip());
		if (isSuccessful()) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
	}

	public static final Parcelable.Creator CREATOR = new TranslationResultCreator();
}
