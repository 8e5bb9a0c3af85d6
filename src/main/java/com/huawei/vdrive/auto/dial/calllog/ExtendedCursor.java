package com.huawei.vdrive.auto.dial.calllog;

import android.database.Cursor;

import com.huawei.compat.contacts.compatibility.ExtendedColumnCursor;
import com.huawei.compat.contacts.compatibility.QueryUtil;

/**
 * Extended cursor compatible with different phone versions
 *
 */
public class ExtendedCursor extends ExtendedColumnCursor {
    /**
     * Constructor, need to make compatible with different System version
     * @param cursor original cursor
     * @param columnName name of the extended column
     * @param columnData value of the extended column
     */
    public ExtendedCursor( Cursor cursor ,  String columnName , Object columnData ) {
        super(cursor);
        String[] cursorName = cursor.getColumnNames();

        String[] newColumns;
        Object[] newData;
        // If QueryUtil finds the checked column, only the requested column is added. Otherwise
        // SUBSCRIPTION_NAME is added with value 0 as well, so readers find both. Each name lines
        // up with its value in the data array.
        boolean isContainSubscription = QueryUtil.isContainColumn(cursorName);
        if (isContainSubscription) {
            newColumns = new String[] { columnName };
            newData = new Object[] { columnData };
        } else {
            newColumns = new String[] { CallLogQuery.SUBSCRIPTION_NAME, columnName };
            newData = new Object[] { 0, columnData };
        }

        extendColumn(newColumns, newData);
    }
}
