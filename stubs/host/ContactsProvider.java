/*
 * Stands for the device's contacts provider (authority "com.android.contacts"), which the
 * Robolectric host lacks. A small SQLite-backed stand-in: raw contacts, their data rows (phone
 * numbers have mimetype_id 5, as in the device's database), the contacts, phone and phone-lookup
 * views the app queries.
 */
package host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import java.util.Locale;

public class ContactsProvider extends SqliteProvider {
    /**
     * mimetype_id of phone number rows in the data table.
     */
    public static final int MIMETYPE_ID_PHONE = 5;

    private static final String AUTHORITY = ContactsContract.AUTHORITY;
    private static final int RAW_CONTACTS = 1;
    private static final int DATA = 3;
    private static final int PHONES = 4;
    private static final int CONTACTS = 5;
    private static final int PHONE_LOOKUP = 6;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "raw_contacts", RAW_CONTACTS);
        MATCHER.addURI(AUTHORITY, "data", DATA);
        MATCHER.addURI(AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
    }

    private static final String PHONES_VIEW = "(SELECT d._id AS _id, d.raw_contact_id AS raw_contact_id,"
            + " d.mimetype_id AS mimetype_id, d.data1 AS data1, d.data2 AS data2, d.data3 AS data3,"
            + " d.data4 AS data4, d.is_primary AS is_primary, d.is_super_primary AS is_super_primary,"
            + " r.contact_id AS contact_id, r.display_name AS display_name, r.starred AS starred,"
            + " r.photo_id AS photo_id, r.lookup AS lookup, r.photo_uri AS photo_uri"
            + " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id WHERE d.mimetype_id = "
            + MIMETYPE_ID_PHONE + ")";

    private static final String CONTACTS_VIEW = "(SELECT contact_id AS _id, display_name, starred, photo_id,"
            + " lookup, photo_uri FROM raw_contacts GROUP BY contact_id)";

    /**
     * Phone lookup columns, each with the phones view column it is read from.
     */
    private static final String[][] LOOKUP_COLUMNS = {
            {"_id", "contact_id"}, {"display_name", "display_name"}, {"type", "data2"}, {"label", "data3"},
            {"number", "data1"}, {"normalized_number", "data4"}, {"photo_id", "photo_id"}, {"lookup", "lookup"},
            {"photo_uri", "photo_uri"}};

    public ContactsProvider() {
        super("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " display_name TEXT, sort_key TEXT, phonebook_label TEXT, starred INTEGER DEFAULT 0,"
                + " sourceid TEXT, photo_id INTEGER DEFAULT 0, photo_uri TEXT, lookup TEXT)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER,"
                + " mimetype_id INTEGER, data1 TEXT, data2 INTEGER, data3 TEXT, data4 TEXT,"
                + " is_primary INTEGER DEFAULT 0, is_super_primary INTEGER DEFAULT 0)");
    }

    @Override
    protected String table(Uri uri) {
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                return "raw_contacts";
            case DATA:
                return "data";
            case PHONES:
                return PHONES_VIEW;
            case CONTACTS:
                return CONTACTS_VIEW;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    protected Uri cursorUri(Uri uri) {
        return ContactsContract.AUTHORITY_URI;
    }

    @Override
    protected Uri changeUri(Uri uri) {
        return ContactsContract.AUTHORITY_URI;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        if (match == PHONE_LOOKUP) {
            return lookup(uri, projection);
        }
        if (match == UriMatcher.NO_MATCH) {
            // The device's provider has more paths (photos, groups, ...); they are not here.
            return null;
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Rows of the phone numbers that match the number in the URI's last segment, or with
     * "sip=1" the rows whose address equals it.
     */
    private Cursor lookup(Uri uri, String[] projection) {
        String number = uri.getLastPathSegment();
        boolean sip = "1".equals(uri.getQueryParameter(ContactsContract.PhoneLookup.QUERY_PARAMETER_SIP_ADDRESS));
        if (projection == null) {
            projection = new String[LOOKUP_COLUMNS.length];
            for (int i = 0; i < LOOKUP_COLUMNS.length; i++) {
                projection[i] = LOOKUP_COLUMNS[i][0];
            }
        }
        String[] source = new String[projection.length];
        for (int i = 0; i < projection.length; i++) {
            for (String[] column : LOOKUP_COLUMNS) {
                if (column[0].equals(projection[i])) {
                    source[i] = column[1];
                }
            }
            if (source[i] == null) {
                throw new IllegalArgumentException("Unknown column " + projection[i]);
            }
        }
        MatrixCursor result = new MatrixCursor(projection);
        Cursor phones = mHelper.getReadableDatabase().rawQuery("SELECT * FROM " + PHONES_VIEW, null);
        try {
            int numberIndex = phones.getColumnIndexOrThrow("data1");
            while (phones.moveToNext()) {
                String phone = phones.getString(numberIndex);
                boolean matches = sip ? number.equalsIgnoreCase(phone) : PhoneNumberUtils.compare(number, phone);
                if (!TextUtils.isEmpty(phone) && matches) {
                    Object[] row = new Object[source.length];
                    for (int i = 0; i < source.length; i++) {
                        int index = phones.getColumnIndexOrThrow(source[i]);
                        row[i] = phones.isNull(index) ? null : phones.getString(index);
                    }
                    result.addRow(row);
                }
            }
        } finally {
            phones.close();
        }
        result.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return result;
    }

    @Override
    protected long insertRow(SQLiteDatabase db, Uri uri, ContentValues values) {
        switch (MATCHER.match(uri)) {
            case RAW_CONTACTS:
                return insertRawContact(db, new ContentValues(values));
            case DATA:
                return db.insert("data", null, values);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    protected Uri rowUri(Uri uri, long id) {
        return ContentUris.withAppendedId(uri, id);
    }

    /**
     * Fills what the device's provider derives: the sort key and phonebook label from the name,
     * and a contact of its own with a lookup key.
     */
    private static long insertRawContact(SQLiteDatabase db, ContentValues values) {
        String name = values.getAsString("display_name");
        if (!values.containsKey("sort_key")) {
            values.put("sort_key", name);
        }
        if (!values.containsKey("phonebook_label")) {
            values.put("phonebook_label", phonebookLabel(values.getAsString("sort_key")));
        }
        long id = db.insert("raw_contacts", null, values);
        ContentValues derived = new ContentValues();
        // Each raw contact becomes a contact of its own here, with the lookup key "lookup" plus
        // its id; the device's provider aggregates matching raw contacts into one contact and
        // builds lookup keys in its own way.
        if (!values.containsKey("contact_id")) {
            derived.put("contact_id", id);
        }
        if (!values.containsKey("lookup")) {
            derived.put("lookup", "lookup" + id);
        }
        if (derived.size() > 0) {
            db.update("raw_contacts", derived, "_id = ?", new String[] {String.valueOf(id)});
        }
        return id;
    }

    /**
     * The section a sort key files under: its upper-case first letter A-Z, else "#".
     */
    private static String phonebookLabel(String sortKey) {
        // Only A-Z yields a letter here; the device's provider picks labels by locale, so names in
        // other scripts get their own sections there rather than "#".
        if (!TextUtils.isEmpty(sortKey)) {
            String first = sortKey.substring(0, 1).toUpperCase(Locale.ROOT);
            if (first.charAt(0) >= 'A' && first.charAt(0) <= 'Z') {
                return first;
            }
        }
        return "#";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Updates throw here, while the device's provider applies them.
        throw new UnsupportedOperationException("the app does not change contacts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletes throw here, while the device's provider removes the rows.
        throw new UnsupportedOperationException("the app does not delete contacts");
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type for any URI here; the device's provider returns a type for the URIs it
        // serves, such as the contacts directory type.
        return null;
    }
}
