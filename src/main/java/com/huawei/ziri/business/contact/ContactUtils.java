/*
 * Answers whether a contact with exactly the given display name exists, or has a phone number, by
 * counting matching rows in the contacts provider. Both checks share one query helper and differ
 * only in the table they search.
 */
package com.huawei.ziri.business.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * Questions about a contact named by the user, answered from the contacts provider.
 */
public class ContactUtils {

    public static boolean contactExists(String name, Context context) {
        return hasRows(context, ContactsContract.RawContacts.CONTENT_URI, name);
    }

    public static boolean hasNumber(String name, Context context) {
        return hasRows(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, name);
    }

    /**
     * A null name, or a provider that returns no cursor, counts as no match. The cursor is closed
     * in finally even if getCount throws.
     */
    private static boolean hasRows(Context context, Uri uri, String name) {
        if (name == null) {
            return false;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.Contacts.DISPLAY_NAME},
                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{name}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }
}
