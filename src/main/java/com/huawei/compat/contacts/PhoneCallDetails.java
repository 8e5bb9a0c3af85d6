package com.huawei.compat.contacts;

import android.net.Uri;

/**
 * The details of one call log row, or of a group of rows, as shown in the list. The constructors
 * take the whole row; the fields kept are the ones the row's views show.
 */
public class PhoneCallDetails {
    public final CharSequence number;
    public final CharSequence formattedNumber;
    /**
     * Call types of the rows in the group, newest first.
     */
    public final int[] callTypes;
    /**
     * Time of the newest call, in milliseconds since the epoch.
     */
    public final long date;
    /**
     * The contact's name, or null when the number has no contact.
     */
    public final CharSequence name;
    public final boolean isVoicemailNumber;

    private int mPresentation;

    /**
     * Details of a call from a number without a contact.
     */
    public PhoneCallDetails(CharSequence number, CharSequence formattedNumber, String countryIso, String geocode,
            int[] callTypes, long date, long duration, int subscriptionId, boolean isVoicemailNumber, int flag) {
        this(number, formattedNumber, countryIso, geocode, callTypes, date, duration, null, 0, null, null, null,
                subscriptionId, isVoicemailNumber, null, flag);
    }

    /**
     * Details of a call from a contact.
     */
    public PhoneCallDetails(CharSequence number, CharSequence formattedNumber, String countryIso, String geocode,
            int[] callTypes, long date, long duration, CharSequence name, int numberType, CharSequence numberLabel,
            Uri contactUri, Uri photoUri, int subscriptionId, boolean isVoicemailNumber, String cachedLookupUri,
            int flag) {
        this.number = number;
        this.formattedNumber = formattedNumber;
        this.callTypes = callTypes;
        this.date = date;
        this.name = name;
        this.isVoicemailNumber = isVoicemailNumber;
    }

    /**
     * @return the number's presentation (allowed, restricted, unknown or payphone)
     */
    public int getPresentation() {
        return mPresentation;
    }

    public void setPresentation(int presentation) {
        mPresentation = presentation;
    }
}
