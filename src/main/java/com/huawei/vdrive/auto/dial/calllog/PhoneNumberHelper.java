package com.huawei.vdrive.auto.dial.calllog;

import android.content.res.Resources;
import android.net.Uri;
import android.provider.CallLog;
import android.telecom.PhoneAccount;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.huawei.compat.contacts.ContactsUtils;
import com.huawei.vdrive.R;
import com.huawei.vdrive.utils.CommonUtils;

/**
 * Helper class to operate phone numbers.
 */
public class PhoneNumberHelper {
    private final Resources mResources;

    public PhoneNumberHelper(Resources resources) {
        mResources = resources;
    }

    public boolean canPlaceCallsTo(CharSequence number, int presentation) {
        // String.valueOf turns a null number into "null" before the dialable check.
        return ContactsUtils.isNumberDialable(String.valueOf(number),presentation);
    }

    /**
     * Calculates a single string name of the number, by obtaining translation and
     * formatted string values.
     */
    public CharSequence getDisplayNumber(CharSequence number, int presentation,
            CharSequence formattedNumber, boolean isVoiceMailNumber) {
        CharSequence re = number;
        // KitKat-compatible systems encode unknown, private and payphone in presentation.
        // Otherwise the number itself carries "-1", "-2" or "-3".
        if (CallLogQuery.isCompatibleWithKitKat()) {
            if (presentation == CallLog.Calls.PRESENTATION_UNKNOWN) {
                re = mResources.getString(R.string.unknown);
                return re;
            }
            if (presentation == CallLog.Calls.PRESENTATION_RESTRICTED) {
                re = mResources.getString(R.string.private_num);
                return re;
            }
            if (presentation == CallLog.Calls.PRESENTATION_PAYPHONE) {
                re = mResources.getString(R.string.payphone);
                return re;
            }
        } else {
            // In this branch an empty number returns "" at once. In the branch above it falls
            // through and ends as unknown unless it is voicemail or formatted.
            if (TextUtils.isEmpty(number)) {
                re = "";
                return re;
            }
            if ("-1".equals(number)) {
                re = mResources.getString(R.string.unknown);
                return re;
            }
            if ("-2".equals(number)) {
                re = mResources.getString(R.string.private_num);
                return re;
            }
            if ("-3".equals(number)) {
                re = mResources.getString(R.string.payphone);
                return re;
            }

        }

        // Prefer the voicemail label, then the formatted number, then the raw number.
        if (isVoiceMailNumber) {
            re = mResources.getString(R.string.voicemail);
        } else if (!TextUtils.isEmpty(formattedNumber)) {
            re = formattedNumber;
        } else if(TextUtils.isEmpty(number)){
            re = mResources.getString(R.string.unknown);
        }
        return re;
    }

    /**
     * Returns the call uri for the given destination phone number.
     * Voicemail numbers get "voicemail:x", SIP addresses a "sip" uri and
     * other numbers a "tel" uri.
     *
     * @param number The destination phone number.
     * @return The call uri for the number.
     */
    public Uri getCallUri(String number) {
        if (isVoicemailNumber(number)) {
            return Uri.parse("voicemail:x");
        }
        // Check whether the destination is a SIP address
        return isSipNumber(number) ?
                Uri.fromParts(PhoneAccount.SCHEME_SIP, number, null) :
                Uri.fromParts(PhoneAccount.SCHEME_TEL, number, null);
    }
    
    /**
     * Whether or not the number is a voicemail number.
     */
    public boolean isVoicemailNumber(CharSequence number) {
        // number must be non-null here, unlike isSipNumber, so getCallUri(null) fails before the
        // SIP check.
        return PhoneNumberUtils.isVoiceMailNumber(number.toString());
    }

    /**
     * Whether or not the number is a sip number
     */
    public boolean isSipNumber(CharSequence number) {
        return number != null ? CommonUtils.isUriNumber(number.toString()) : false;
    }

}
