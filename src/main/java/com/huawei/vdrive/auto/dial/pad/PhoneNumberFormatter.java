package com.huawei.vdrive.auto.dial.pad;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.widget.TextView;

import com.huawei.compat.contacts.ContactsUtils;

/**
 * Formats a number field as the user types, in the style of the current country.
 */
public final class PhoneNumberFormatter {
    private PhoneNumberFormatter() {
    }

    public static void setPhoneNumberFormattingTextWatcher(Context context, TextView textView) {
        textView.addTextChangedListener(
                new PhoneNumberFormattingTextWatcher(ContactsUtils.getCurrentCountryIso(context)));
    }
}
