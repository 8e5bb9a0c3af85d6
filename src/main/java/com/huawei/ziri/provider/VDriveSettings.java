/*
 * Reads and writes name/value settings in three places: the app's own settings provider, the voice
 * assistant's provider, and Android system settings. The two provider-backed classes share
 * getStringFrom and putStringTo, which read the value column of the row matching a name and insert
 * a name/value row. Provider failures become null on read and false on write. System settings use
 * the platform API, which throws when a name is missing.
 */
package com.huawei.ziri.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.huawei.vdrive.logic.VDriveCloneProvider;

/**
 * The name/value settings the app reads and writes.
 */
public final class VDriveSettings {

    private static final String NAME = "name";

    private static final String VALUE = "value";

    /**
     * The name is passed as a selection argument, never spliced into the SQL.
     */
    private static final String WHERE_NAME = NAME + "=?";

    private VDriveSettings() {
    }

    /**
     * The app's own settings: the setting table of vdrive.db, served by VDriveCloneProvider.
     */
    public static final class Settings {
        public static final Uri CONTENT_URI = Uri.parse(VDriveCloneProvider.BACKUP_URI);

        /**
         * @return the stored value, or null when the name is not set
         */
        public static String getString(ContentResolver resolver, String name) {
            return getStringFrom(resolver, CONTENT_URI, name);
        }

        /**
         * @return the stored value, or def when the name has no value
         */
        public static String getString(ContentResolver resolver, String name, String def) {
            // Only null falls back to def. A failed query also yields null, so it returns def as
            // well.
            String value = getStringFrom(resolver, CONTENT_URI, name);
            return value == null ? def : value;
        }

        public static boolean putString(ContentResolver resolver, String name, String value) {
            return putStringTo(resolver, CONTENT_URI, name, value);
        }
    }

    /**
     * The voice assistant's name/value settings, kept by the voice assistant's provider.
     */
    public static final class VDriveAssistantSettings {
        public static final Uri VACONTENT_URI = Uri.parse("content://com.huawei.vassistant.provider/settings");

        /**
         * The stored text is trimmed, then parsed. For example, " 3 " gives 3, "abc" gives def,
         * and an unset name gives def.
         */
        public static int getInt(ContentResolver resolver, String name, int def) {
            String value = getStringFrom(resolver, VACONTENT_URI, name);
            if (value == null) {
                return def;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public static String getString(ContentResolver resolver, String name) {
            return getStringFrom(resolver, VACONTENT_URI, name);
        }

        public static boolean putString(ContentResolver resolver, String name, String value) {
            return putStringTo(resolver, VACONTENT_URI, name, value);
        }
    }

    /**
     * The system settings (android.provider.Settings.System).
     */
    public static final class SystemSettings {
        /**
         * Unlike the provider getters, this throws SettingNotFoundException when the name is unset
         * or not an integer.
         */
        public static int getInt(ContentResolver resolver, String name)
                throws android.provider.Settings.SettingNotFoundException {
            return android.provider.Settings.System.getInt(resolver, name);
        }
    }

    /**
     * Reads only the first matching row. A RuntimeException, such as a SecurityException or an
     * unknown provider, is treated like an unset name, and the cursor is closed in finally either
     * way.
     */
    private static String getStringFrom(ContentResolver resolver, Uri uri, String name) {
        String value = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[] {VALUE}, WHERE_NAME, new String[] {name}, null);
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            value = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * Always inserts rather than updates. It returns true only when the provider hands back a row
     * URI, and false on null or any RuntimeException.
     */
    private static boolean putStringTo(ContentResolver resolver, Uri uri, String name, String value) {
        ContentValues values = new ContentValues(2);
        values.put(NAME, name);
        values.put(VALUE, value);
        try {
            return resolver.insert(uri, values) != null;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
