package com.huawei.compat.phone;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.huawei.vdrive.utils.CommonUtils;

/**
 * Phone number helpers over the host's PhoneNumberUtils.
 */
public final class VDPhoneNumberUtils {
    private VDPhoneNumberUtils() {
    }

    /**
     * True for SIP-style addresses, which contain "@" or its encoded form "%40".
     */
    public static boolean isUriNumber(String number) {
        return CommonUtils.isUriNumber(number);
    }

    /**
     * True when the number is the voicemail number of the device's SIM. False when there is none,
     * or the host refuses to tell it.
     */
    public static boolean isVoiceMailNumber(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return false;
        }
        String voiceMailNumber;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            voiceMailNumber = manager.getVoiceMailNumber();
        } catch (SecurityException e) {
            return false;
        }
        return !TextUtils.isEmpty(voiceMailNumber) && PhoneNumberUtils.compare(number, voiceMailNumber);
    }

    public static boolean compare(String number1, String number2) {
        return PhoneNumberUtils.compare(number1, number2);
    }

    public static boolean isGlobalPhoneNumber(String number) {
        return PhoneNumberUtils.isGlobalPhoneNumber(number);
    }

    public static String normalizeNumber(String number) {
        return PhoneNumberUtils.normalizeNumber(number);
    }

    public static String formatNumber(String number, String normalizedNumber, String countryIso) {
        return PhoneNumberUtils.formatNumber(number, normalizedNumber, countryIso);
    }
}
