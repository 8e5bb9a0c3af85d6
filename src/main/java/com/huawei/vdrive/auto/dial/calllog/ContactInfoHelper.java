package com.huawei.vdrive.auto.dial.calllog;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.CallerInfoHW;
import android.text.TextUtils;

import com.huawei.compat.contacts.compatibility.QueryUtil;
import com.huawei.compat.phone.VDPhoneNumberUtils;
import com.huawei.vassistant.util.VALog;

/**
 * Helper class to fill in the information of a contact.
 */
public class ContactInfoHelper {


    private static final String CLASS_NAME = "android.telephony.CallerInfoHW";

    private static final String METHOD_NAME = "getCallerIndex";
    
    private static final String TAG = "ContactInfoHelper";
    private final Context mContext;
    private final String mCurrentCountryIso;
    private final boolean mUseCallerInfo;

    public ContactInfoHelper(Context context, String currentCountryIso) {
        mContext = context;
        mCurrentCountryIso = currentCountryIso;
        // Fixed to true, so phone lookups always go through lookupContactFromUriForPhone.
        mUseCallerInfo = true;
    }

    /**
     * Returns null when the query failed or nothing matched. ContactInfo.EMPTY is replaced by a
     * new info holding the raw and formatted number.
     */
    public ContactInfo lookupNumber(String number, String countryIso) {
        ContactInfo info;
        if (VDPhoneNumberUtils.isUriNumber(number)) {
            // The number contains an "@" character -- treat it
            // as a SIP address.
            info = queryContactInfoForSipAddress(number);
            if (info == null || info == ContactInfo.EMPTY) {
                // The SIP address isn't in the contacts db.
                // But before giving up, check whether the "username" part
                // of the SIP address is actually the phone number of a
                // contact:
                String username = number.substring(0, number.indexOf('@'));
                if (VDPhoneNumberUtils.isGlobalPhoneNumber(username)) {
                    info = queryContactInfoForPhoneNumber(username, countryIso);
                }
            }
        } else {
            info = queryContactInfoForPhoneNumber(number, countryIso);
        }

        // Identity check: only the shared EMPTY instance counts as not found, and null is returned
        // as is.
        if (info == ContactInfo.EMPTY) {
            info = new ContactInfo();
            info.setupnumber(number);
            info.setupformattedNumber(formatPhoneNumber(number, null, countryIso));
        }

        return info;
    }

    /**
     * Same as {@link #lookupNumber}, except doesn't handle SIP number
     *
     * @param uri must not be null
     * @return {@link ContactInfo#EMPTY} for not found, or <code>null</code> if the query failed.
     */
    private ContactInfo lookupContactFromUri(Uri uri) {
        // Stays null when the resolver returns no cursor.
        ContactInfo info = null;
        Cursor phonesCursor =
                mContext.getContentResolver().query(uri, PhoneQuery._PROJECTION, null, null, null);
        if (phonesCursor != null) {
            try {
                if (phonesCursor.moveToFirst()) {
                    info = new ContactInfo(phonesCursor);
                } else {
                    // Shared sentinel; callers compare against it by identity.
                    info=  ContactInfo.EMPTY;
                }
            } finally {
                phonesCursor.close();
            }
        }
        return info;
    }

    /**
     * Uses the row CallerInfoHW picks for the number in the "number" column. An index of -1, a
     * position that can't be reached, an empty cursor or any exception gives null, never EMPTY.
     */
    private ContactInfo lookupContactFromUriForPhone(Uri uri, String number) {
        ContactInfo info = null;
        Cursor phonesCursor = null;
        try {
            phonesCursor = mContext.getContentResolver().query(uri,
                    PhoneQuery._PROJECTION, null, null, null);
            if (phonesCursor != null && phonesCursor.getCount() > 0) {
                int fixedIndex = CallerInfoHW.getInstance().getCallerIndex(phonesCursor, number, "number");
                if (fixedIndex != -1 && phonesCursor.moveToPosition(fixedIndex)) {
                    info = new ContactInfo(phonesCursor);
                }
            }
        } catch (Exception e) {
            VALog.d(TAG, "Exception, " + e.getMessage());
        } finally {
            if (phonesCursor != null) {
                phonesCursor.close();
            }
        }
        return info;
    }

    /**
     * Takes in a SIP address and does a query to see if a contact has this address.
     *
     * @param sipAddress The SIP address.
     * @return  The {@link ContactInfo}, or {@link ContactInfo#EMPTY} if query successful but not found,
     *          or <code>null</code> if error occurred.
     */
    private ContactInfo queryContactInfoForSipAddress(String sipAddress) {
        return lookupContactFromUri(QueryUtil.getPhoneLookupUri(Uri.encode(sipAddress),
                "sip", "1"));
    }

    /**
     * Takes in a phone number and returns the associated contact info (caller id
     * information) for that phone number.
     *
     * @param number The phone number to look up
     * @param countryIso The country ISO to use if don't know how to format
     * @return {@link ContactInfo} including formattedNumber, or <code>null</code> if no match found
     */
    private ContactInfo queryContactInfoForPhoneNumber(String number, String countryIso) {
        // Normalized, then URI-encoded with '#' kept literal. An empty result skips the lookup and
        // returns null.
        String normalizedNumber = Uri.encode(VDPhoneNumberUtils.normalizeNumber(number), "#");
        ContactInfo info = null;
        if (!TextUtils.isEmpty(normalizedNumber)) {
            Uri uri = QueryUtil.getPhoneLookupUri(normalizedNumber);
            if (mUseCallerInfo) {
                info = lookupContactFromUriForPhone(uri,number);
            } else {
                info = lookupContactFromUri(uri);
            }

            // Only a matched contact gets a formatted number.
            if (info != null && info != ContactInfo.EMPTY) {
                info.setupformattedNumber(formatPhoneNumber(number, null, countryIso));
            }
        }
        return info;
    }

    /**
     * Formats the number for display; an empty number gives "" and a SIP address is returned unchanged.
     */
    private String formatPhoneNumber(String number, String normalizedNumber,
            String countryIso) {
        if (TextUtils.isEmpty(number)) {
            return "";
        }
        // If "number" is really a SIP address, don't try to do any formatting at all.
        if (VDPhoneNumberUtils.isUriNumber(number)) {
            return number;
        }

        // An empty countryIso falls back to the country given at construction.
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = mCurrentCountryIso;
        }
        return VDPhoneNumberUtils.formatNumber(number, normalizedNumber, countryIso);
    }
}
