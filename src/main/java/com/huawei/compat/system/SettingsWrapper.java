package com.huawei.compat.system;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.Settings;

import com.huawei.compat.telephony.CompatUtils;

/**
 * A class that wraps the functionality of android.provider.Settings.
 */
public class SettingsWrapper {
    /**
     * A class that wraps the functionality of {@link android.provider.Settings.Global}.
     */
    public static class GlobalWrapper {
        /**
         * The class is looked up by name so isValid can report whether Settings.Global exists on
         * the running platform.
         */
        private static final String CLASS_NAME = "android.provider.Settings$Global";

        private static final Class<?> CLASS_Global = CompatUtils.getClass(CLASS_NAME);

        /**
         * Read directly from Settings.Global, without the isValid check the methods below make.
         */
        public static final Uri CONTENT_URI = Settings.Global.CONTENT_URI;

        /**
         * Check whether the android.provider.Settings.Global class is valid.
         *
         * @return True if valid, false otherwise.
         */
        public static boolean isValid() {
            return CLASS_Global != null;
        }

        /**
         * Construct the content URI for a particular setting.
         *
         * @param setting The setting to be queried.
         * @return The content URI for the setting.
         */
        public static Uri getUriFor(String setting) {
            if (isValid()) {
                return Uri.withAppendedPath(CONTENT_URI, setting);
            }
            // null when Settings.Global could not be found.
            return null;
        }

        /**
         * Convenience function for retrieving a single Global value as a string.
         *
         * @param cr The ContentResolver to access.
         * @param name The name of the value to retrieve.
         * @return The value of the setting as a string.
         */
        public static String getString(ContentResolver cr, String name) {
            // Stays null both when the class is missing and when the setting is unset.
            String ret = null;
            if (isValid()) {
                ret = Settings.Global.getString(cr, name);
            }
            return ret;
        }
    }
}
