/*
 * Wraps a cursor and reports extra columns after its own, each holding one fixed value on every
 * row. Indices from the base column count up are answered from the arrays that extendColumn fills,
 * while lower indices and unmatched names go to the wrapped cursor. Repeated extendColumn calls
 * append, so earlier extra columns keep their indices.
 */
package com.huawei.compat.contacts.compatibility;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor wrapper that adds columns holding one constant value each, after the wrapped
 * cursor's own columns.
 */
public class ExtendedColumnCursor extends CursorWrapper {
    /**
     * Taken once when wrapped; extended columns start at this index, so 17 base columns put the
     * first extended one at 17.
     */
    private final int mBaseColumnCount;
    private String[] mExtendedNames = new String[0];
    private Object[] mExtendedValues = new Object[0];

    public ExtendedColumnCursor(Cursor cursor) {
        super(cursor);
        mBaseColumnCount = cursor.getColumnCount();
    }

    /**
     * Appends the named columns; names[i] holds values[i] on every row.
     */
    protected void extendColumn(String[] names, Object[] values) {
        // Each call copies into new arrays one size larger per new name. Values beyond
        // names.length are ignored.
        int count = mExtendedNames.length;
        String[] newNames = new String[count + names.length];
        Object[] newValues = new Object[count + names.length];
        System.arraycopy(mExtendedNames, 0, newNames, 0, count);
        System.arraycopy(mExtendedValues, 0, newValues, 0, count);
        System.arraycopy(names, 0, newNames, count, names.length);
        System.arraycopy(values, 0, newValues, count, names.length);
        mExtendedNames = newNames;
        mExtendedValues = newValues;
    }

    private boolean isExtended(int columnIndex) {
        return columnIndex >= mBaseColumnCount;
    }

    private Object extendedValue(int columnIndex) {
        // With 17 base columns, index 18 reads mExtendedValues[1].
        return mExtendedValues[columnIndex - mBaseColumnCount];
    }

    @Override
    public int getColumnCount() {
        return mBaseColumnCount + mExtendedNames.length;
    }

    @Override
    public String[] getColumnNames() {
        String[] names = new String[getColumnCount()];
        System.arraycopy(super.getColumnNames(), 0, names, 0, mBaseColumnCount);
        System.arraycopy(mExtendedNames, 0, names, mBaseColumnCount, mExtendedNames.length);
        return names;
    }

    @Override
    public int getColumnIndex(String columnName) {
        // Extended names are checked first and ignoring case, so one that matches a base column
        // hides it.
        for (int i = 0; i < mExtendedNames.length; i++) {
            if (mExtendedNames[i].equalsIgnoreCase(columnName)) {
                return mBaseColumnCount + i;
            }
        }
        return super.getColumnIndex(columnName);
    }

    @Override
    public int getInt(int columnIndex) {
        // Extended values read here must be Integers for the cast and unboxing to succeed.
        return isExtended(columnIndex) ? (Integer) extendedValue(columnIndex) : super.getInt(columnIndex);
    }
}
