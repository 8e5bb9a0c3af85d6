/*
 * NLP result that lists contacts under tag 7 and flattens them into a Parcel.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts
 * 
 */
public class ContactsResult extends NlpResult {

	List contacts = new ArrayList();

	@Override
	public int getType() {
		return 7;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the live list, so callers add contacts to this result through it.
	 */
	public List getContacts() {
		return contacts;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("ContactResult").append("[status=").append(isSuccessful()).append(",name=")
				.append(contacts).append(",tip=").append(getTip()).append(",rawtext=")
				.append(getRawText()).append("]");
		return sb.toString();
	}

	/**
	 * Writes tag 7, raw text, tip, status (0 success, 1 failure), then the contacts. writeList
	 * tags each element with its type, so every element must be a type a Parcel can write.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(7);
		dest.writeString(getRawText());
		dest.writeString(getTip());
		if (isSuccessful()) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
		dest.writeList(contacts);
	}

	public static final Parcelable.Creator CREATOR = new ContactsResultCreator();
}
