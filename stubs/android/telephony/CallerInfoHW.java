// Stand-in for the vendor framework's android.telephony.CallerInfoHW: the number matcher, comparing numbers with android.telephony.PhoneNumberUtils.
package android.telephony;

import android.database.Cursor;

public class CallerInfoHW {
    private static final CallerInfoHW INSTANCE = new CallerInfoHW();

    public static CallerInfoHW getInstance() {
        return INSTANCE;
    }

    public boolean compareNums(String num1, String num2) {
        return PhoneNumberUtils.compare(num1, num2);
    }

    /**
     * The row of the cursor whose number column matches the number: an exact match of the
     * normalized numbers first, else the first row the loose comparison matches; -1 for none.
     */
    public int getCallerIndex(Cursor cursor, String compNum, String columnName) {
        if (cursor == null || compNum == null || !cursor.moveToFirst()) {
            return -1;
        }
        int column = cursor.getColumnIndex(columnName);
        if (column < 0) {
            return -1;
        }
        String normalized = PhoneNumberUtils.normalizeNumber(compNum);
        int looseIndex = -1;
        do {
            String number = cursor.getString(column);
            if (number == null) {
                continue;
            }
            if (normalized.equals(PhoneNumberUtils.normalizeNumber(number))) {
                return cursor.getPosition();
            }
            if (looseIndex == -1 && PhoneNumberUtils.compare(compNum, number)) {
                looseIndex = cursor.getPosition();
            }
        } while (cursor.moveToNext());
        return looseIndex;
    }
}
