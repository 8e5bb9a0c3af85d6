package com.huawei.compat.contacts.util;

import android.net.Uri;

/**
 * Static null-tolerant helpers for Uri; the private constructor prevents instantiation.
 */
public class UriUtils {
    private UriUtils() {
    }

    /**
     * Compares two URIs to see if they are equal, but correctly handles null.
     */
    public static boolean areEqual(Uri uri1, Uri uri2) {
        if (uri1 == null && uri2 == null) {
            return true;
        } else if (uri1 == null || uri2 == null) {
            return false;
        }

        // Both are non-null here, so Uri.equals decides.
        return uri1.equals(uri2);
    }

    /**
     * Parses the given String to a URI, but correctly handles null.
     */
    public static Uri parseUriOrNull(String uri) {
        // null maps to null instead of reaching Uri.parse.
        return uri == null ? null : Uri.parse(uri);
    }

    /**
     * Converts the given URI to a String, but correctly handles null.
     */
    public static String uriToString(Uri uri) {
        return uri == null ? null : uri.toString();
    }
}
