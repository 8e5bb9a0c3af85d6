/*
 * NLP result for a text message, tagged 1, that holds the message content and its receivers for
 * printing and Parcel transfer.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * SMS
 * 
 */
public class MessageResult extends NlpResult {

	/* message content */
	String content;

	/* message receivers */
	ArrayList contacts = null;

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContacts(ArrayList contacts) {
		this.contacts = contacts;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Sms").append("[status=").append(isSuccessful()).append(",content=")
				.append(content).append(",contacts=")
				.append(contacts).append(",tip=").append(getTip())
				.append(",rawtext=").append(getRawText()).append("]");
		return sb.toString();
	}

	/**
	 * Order is tag 1, content, receivers, raw text, tip, then status as 0 on success and 1 on
	 * failure. Receivers go through writeStringList, so each must be a String; they start as null
	 * until setContacts runs.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(1);
		dest.writeString(content);
		dest.writeStringList(contacts);
		dest.writeString(getRawText());
		dest.writeString(getTip());
		if (isSuccessful()) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
	}

	public static final Parcelable.Creator CREATOR = new MessageResultCreator();
}
