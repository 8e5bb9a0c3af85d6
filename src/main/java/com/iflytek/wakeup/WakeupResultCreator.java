/*
 * Creator behind WakeupResult.CREATOR: builds an instance from a Parcel, returning null for a null
 * Parcel, and allocates typed arrays.
 */
package com.iflytek.wakeup;

import android.os.Parcel;
import android.os.Parcelable;

final class WakeupResultCreator implements Parcelable.Creator {
	@Override
	public WakeupResult createFromParcel(Parcel in) {
		return in == null ? null : new WakeupResult(in);
	}
	
	@Override
	public WakeupResult[] newArray(int size) {
		return new WakeupResult[size];
	}
}
