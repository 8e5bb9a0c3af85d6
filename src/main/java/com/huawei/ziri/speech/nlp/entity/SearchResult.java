/*
 * NLP result for a search, tagged 6, that holds a name, URL and query for printing and Parcel
 * transfer.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * search result
 * 
 */
public class SearchResult extends NlpResult {
	String query;

	String mName;

	String mUrl;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getType() {
		return 6;
	}

	public void setName(String name) {
		this.mName = name;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Search").append("[status=").append(isSuccessful()).append(",name=")
				.append(mName).append(",search=").append(query).append(",url=")
				.append(mUrl).append(",tip=").append(getTip())
				.append(",rawtext=").append(getRawText()).append("]");
		return sb.toString();
	}

	/**
	 * Order is tag 6, name, URL, query, raw text, tip, then status as 0 for success and 1 for
	 * failure. A reader must follow this order, which differs from the order toString prints.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(6);
		dest.writeString(mName);
		dest.writeString(mUrl);
		dest.writeString(query);
		dest.writeString(getRawText());
		dest.writeString(getTip());
		if (isSuccessful()) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
	}

	public static final Parcelable.Creator CREATOR = new SearchResultCreator();
}
