/*
 * Holds the contact details for one phone number, filled either from a phone-lookup cursor row or
 * from the cached contact columns of a call log row, and read back through the obtain getters. The
 * two cursor constructors fill different subsets: the lookup one never sets formattedNumber, and
 * the call log one sets lookupUri only on request. The few setters let callers fill those gaps
 * afterwards. equals and hashCode cover the same nine fields, so two instances are equal only when
 * every field matches, including fields one source leaves null.
 */
package com.huawei.vdrive.auto.dial.calllog;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.huawei.compat.contacts.util.UriUtils;

import java.util.Objects;

/**
 * The contact information of a number: from a phone lookup, or as cached in a call log row.
 */
public final class ContactInfo {
    /**
     * Stands for "looked up, no contact". Compared by identity.
     */
    public static final ContactInfo EMPTY = new ContactInfo();

    /**
     * Non-null after a phone lookup; after a call log read it is null unless loadLookupUri was
     * true, even when the cached string below is present.
     */
    private Uri lookupUri;
    /**
     * Kept in both constructors, so the string form is there even when the Uri itself was not
     * parsed.
     */
    private String cachedLookUpUriString;
    private String name;
    private int type;
    private String label;
    private String number;
    private String formattedNumber;
    private String normalizedNumber;
    private long photoId;

    /**
     * Leaves every field null or zero, which is the state of EMPTY.
     */
    public ContactInfo() {
    }

    /**
     * Reads the contact at the cursor's row of a phone lookup (PhoneQuery._PROJECTION).
     */
    public ContactInfo(Cursor phoneLookupRow) {
        long contactId = phoneLookupRow.getLong(PhoneQuery.PERSON_ID);
        String lookupKey = phoneLookupRow.getString(PhoneQuery.LOOKUP_KEY);
        // Builds the lookup URI from contact id and lookup key, then stores its string form too,
        // so both forms describe the same contact.
        lookupUri = Contacts.getLookupUri(contactId, lookupKey);
        cachedLookUpUriString = UriUtils.uriToString(lookupUri);
        name = phoneLookupRow.getString(PhoneQuery.NAME);
        type = phoneLookupRow.getInt(PhoneQuery.PHONE_TYPE);
        label = phoneLookupRow.getString(PhoneQuery.LABEL);
        // The number as the contact stores it, which may be written differently from the number
        // that was looked up.
        number = phoneLookupRow.getString(PhoneQuery.MATCHED_NUMBER);
        normalizedNumber = phoneLookupRow.getString(PhoneQuery.NORMALIZED_NUMBER);
        // formattedNumber stays null here; callers set it through setupformattedNumber.
        photoId = phoneLookupRow.getLong(PhoneQuery.PHOTO_ID);
    }

    /**
     * Reads the contact information cached in the cursor's call log row (CallLogQuery columns).
     *
     * @param loadLookupUri whether to parse the cached lookup URI as well
     */
    public ContactInfo(Cursor callLogRow, boolean loadLookupUri) {
        name = callLogRow.getString(CallLogQuery.CACHED_NAME);
        type = callLogRow.getInt(CallLogQuery.CACHED_NUMBER_TYPE);
        label = callLogRow.getString(CallLogQuery.CACHED_NUMBER_LABEL);
        cachedLookUpUriString = callLogRow.getString(CallLogQuery.CACHED_LOOKUP_URI);
        if (loadLookupUri) {
            // Parsing is skipped when not asked for; two instances read from the same row with
            // different flags then differ in lookupUri and are not equal.
            lookupUri = UriUtils.parseUriOrNull(cachedLookUpUriString);
        }
        number = callLogRow.getString(CallLogQuery.CACHED_MATCHED_NUMBER);
        normalizedNumber = callLogRow.getString(CallLogQuery.CACHED_NORMALIZED_NUMBER);
        photoId = callLogRow.getLong(CallLogQuery.CACHED_PHOTO_ID);
        formattedNumber = callLogRow.getString(CallLogQuery.CACHED_FORMATTED_NUMBER);
    }

    public Uri obtainlookupUri() {
        return lookupUri;
    }

    public void setuplookupUri(Uri lookupUri) {
        this.lookupUri = lookupUri;
    }

    public String obtainmCachedLookUpUriString() {
        return cachedLookUpUriString;
    }

    public String obtainnameNew() {
        return name;
    }

    public int obtaintype() {
        return type;
    }

    public String obtainlabel() {
        return label;
    }

    public String obtainformattedNumber() {
        return formattedNumber;
    }

    public void setupformattedNumber(String formattedNumber) {
        this.formattedNumber = formattedNumber;
    }

    public String obtainnormalizedNumber() {
        return normalizedNumber;
    }

    public String obtainnumberNew() {
        return number;
    }

    public void setupnumber(String number) {
        this.number = number;
    }

    public long obtainphotoId() {
        return photoId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContactInfo)) {
            return false;
        }
        ContactInfo other = (ContactInfo) obj;
        // TextUtils.equals counts two nulls as equal but null and an empty string as different.
        return UriUtils.areEqual(lookupUri, other.lookupUri)
                && TextUtils.equals(cachedLookUpUriString, other.cachedLookUpUriString)
                && TextUtils.equals(name, other.name)
                && type == other.type
                && TextUtils.equals(label, other.label)
                && TextUtils.equals(number, other.number)
                && TextUtils.equals(formattedNumber, other.formattedNumber)
                && TextUtils.equals(normalizedNumber, other.normalizedNumber)
                && photoId == other.photoId;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, boxing type and photoId.
        return Objects.hash(lookupUri, cachedLookUpUriString, name, type, label, number, formattedNumber,
                normalizedNumber, photoId);
    }
}
