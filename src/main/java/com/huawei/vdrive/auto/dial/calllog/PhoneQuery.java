/*
 * Defines the columns requested by a phone lookup query and constant indexes for reading them back
 * from the resulting cursor by position.
 */
package com.huawei.vdrive.auto.dial.calllog;

/**
 * Query parameters for the phone lookup query.
 */
final class PhoneQuery {
    /**
     * ContactInfoHelper passes this array as the projection of both of its lookup queries, so
     * reordering entries shifts every index below.
     */
    public static final String[] _PROJECTION = new String[] {
            "_id",                          // 0
            "display_name",                 // 1
            "type",                         // 2
            "label",                        // 3
            "number",                       // 4
            "normalized_number",            // 5
            "photo_id",                     // 6
            "lookup",                       // 7
            "photo_uri"                     // 8
    };

    /**
     * Each constant is a zero-based position in the projection; for example, MATCHED_NUMBER is 4
     * because "number" is the fifth entry.
     */
    public static final int PERSON_ID = 0;
    public static final int NAME = 1;
    public static final int PHONE_TYPE = 2;
    public static final int LABEL = 3;
    public static final int MATCHED_NUMBER = 4;
    public static final int NORMALIZED_NUMBER = 5;
    public static final int PHOTO_ID = 6;
    public static final int LOOKUP_KEY = 7;
    public static final int PHOTO_URI = 8;
}
