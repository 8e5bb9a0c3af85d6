/*
 * NLP result for a phone call, tagged 0, that holds the contacts to dial for printing and Parcel
 * transfer.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * telephone
 * 
 */
public class TelephoneResult extends NlpResult {

	/**
	 * Returns the live list, so callers fill it through this getter.
	 */
	public List getContacts() {
		return contacts;
	}

	List contacts = new ArrayList();

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Dial").append("[status=").append(isSuccessful()).append(",name=")
				.append(contacts).append(",tip=").append(getTip())
				.append(",rawtext=").append(getRawText()).append("]");
		return sb.toString();
	}

	/**
	 * Order is tag 0, raw text, tip, status (0 success, 1 failure), then contacts via writeList,
	 * which needs each element to be a type a Parcel can write.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(0);
		dest.writeString(getRawText());
		dest.writeString(getTip());
		if (isSuccessful()) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
		dest.writeList(contacts);
	}

	public static final Parcelable.Creator CREATOR = new TelephoneResultCreator();
}
