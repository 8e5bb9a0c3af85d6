package com.huawei.ziri.business.module.message;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.huawei.ziri.business.mms.hotalk.HotalkMessageData;
import com.huawei.ziri.business.session.BusinessResult;
import com.huawei.ziri.params.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the contacts behind the numbers of a message. Every number gives one contact, in
 * order: the stored contact when the number is known, else a contact with the number and no name.
 */
public class ContactLookup {

    public static final int RESULT_OK = 301;

    public BusinessResult findContacts(List<String> names, List<String> numbers, Context context, int sessionType) {
        List<Contact> contacts = new ArrayList<Contact>();
        if (numbers != null) {
            for (String number : numbers) {
                Contact contact = queryByNumber(context, number);
                contacts.add(contact != null ? contact : new Contact(null, number, null));
            }
        }
        return new BusinessResult(RESULT_OK, contacts);
    }

    /**
     * The sender of a messaging-app message is looked up by its number; without a stored contact it
     * keeps the sender name the app gave, which a group message may lack as well as the number.
     */
    public BusinessResult findHotalkContacts(Context context, HotalkMessageData message, int sessionType) {
        List<Contact> contacts = new ArrayList<Contact>();
        String number = message.getAddress();
        Contact contact = queryByNumber(context, number);
        contacts.add(contact != null ? contact : new Contact(message.getSenderName(), number, null));
        return new BusinessResult(RESULT_OK, contacts);
    }

    private Contact queryByNumber(Context context, String number) {
        if (TextUtils.isEmpty(number)) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? new Contact(cursor.getString(0), number, null) : null;
        } finally {
            cursor.close();
        }
    }
}
