/*
 * Groups consecutive call-log cursor rows that share a phone number and a compatible call type. It
 * reads column 1 as the number, column 4 as the type and column 0 as the row id. addGroups walks
 * the whole cursor and reports each run of two or more rows to the GroupCreator as a start
 * position and size, while getFirstGroupIds collects only the ids of the leading run. Both rely on
 * equalNumbers, which sends SIP-style addresses to compareSipAddresses and other numbers through a
 * last-two-digits check and then compareNumsHw.
 */
package com.huawei.vdrive.auto.dial.calllog;

import android.database.Cursor;
import android.telephony.CallerInfoHW;

import com.huawei.compat.phone.VDPhoneNumberUtils;
import com.huawei.vassistant.util.VALog;

import java.util.ArrayList;

public class CallLogGroupBuilder {
    private static final String TAG = "CallLogGroupBuilder";
    /**
     * Shared by all instances; it is set on the first compareNumsHw call and never reset.
     */
    private static boolean mMethodInit = false;
    private final GroupCreator mGroupCreator;
    private final boolean mUseCallerInfo;

    public interface GroupCreator {
        void addGroup(int cursorPosition, int size, boolean expanded);
    }

    public CallLogGroupBuilder(GroupCreator groupCreator) {
        this.mGroupCreator = groupCreator;
        this.mUseCallerInfo = true;
    }

    /**
     * Leaves mGroupCreator null, and addGroups reports its groups through mGroupCreator, so
     * addGroups needs the other constructor.
     */
    public CallLogGroupBuilder() {
        this.mGroupCreator = null;
        this.mUseCallerInfo = true;
    }

    /**
     * The flag is set before the call, so only the first invocation consults CallerInfoHW. If that
     * call throws, it falls back to VDPhoneNumberUtils.compare, and every later invocation goes
     * straight to VDPhoneNumberUtils.compare.
     */
    public static boolean compareNumsHw(String aNumber1, String aNumber2) {
        if (!mMethodInit) {
            try {
                mMethodInit = true;
                return CallerInfoHW.getInstance().compareNums(aNumber1, aNumber2);
            } catch (Exception aExp) {
                VALog.d("compareNumsHw", "Exception, " + aExp.getMessage());
            }
        }
        return VDPhoneNumberUtils.compare(aNumber1, aNumber2);
    }

    /**
     * Returns null for an empty cursor. Otherwise the first row anchors the run, and a later row
     * joins only if its number matches the anchor, the anchor's type is 1 to 5 and the row's type
     * is 1, 2, 3 or 5. The first row that fails ends the scan and leaves the cursor on that row.
     * If every row joins, the cursor moves back to the run's start, so three joined rows out of
     * three go from position 3 back to 0.
     */
    public ArrayList<Long> getFirstGroupIds(Cursor cursor) {
        int cursorCount = cursor.getCount();
        if (cursorCount == 0) {
            return null;
        }
        int groupItemCount = 1;
        ArrayList<Long> firstCallIds = new ArrayList();
        cursor.moveToFirst();
        String firstNumber = cursor.getString(1);
        int firstCallType = cursor.getInt(4);
        firstCallIds.add(Long.valueOf(cursor.getLong(0)));
        while (cursor.moveToNext()) {
            String currentNumber = cursor.getString(1);
            int callType = cursor.getInt(4);
            boolean groupable = equalNumbers(firstNumber, currentNumber);
            // Rows that CallLogQuery.isSectionHeader flags neither end the run nor count toward
            // groupItemCount.
            if (CallLogQuery.isSectionHeader(cursor)) {
                firstCallIds.remove(Long.valueOf(cursor.getLong(0)));
            } else {
                boolean joinsGroup = false;
                if (groupable) {
                    if (!(firstCallType == 1 || firstCallType == 2 || firstCallType == 4 || firstCallType == 3 || firstCallType == 5)) {
                        VALog.i(TAG, "CallLogGroupBuilder : firstCallType = " + firstCallType);
                    } else if (callType == 1 || callType == 2 || callType == 3 || callType == 5) {
                        joinsGroup = true;
                    }
                }
                if (!joinsGroup) {
                    return firstCallIds;
                }
                groupItemCount++;
                firstCallIds.add(Long.valueOf(cursor.getLong(0)));
            }
        }
        cursor.moveToPosition(cursor.getPosition() - groupItemCount);
        return firstCallIds;
    }

    public void addGroups(Cursor cursor) {
        int cursorCount = cursor.getCount();
        if (cursorCount == 0) {
            return;
        }
        cursor.moveToFirst();
        String firstNumber = cursor.getString(1);
        int firstCallType = cursor.getInt(4);
        int groupItemCount = 1;
        while (cursor.moveToNext()) {
            String currentNumber = cursor.getString(1);
            int callValue = cursor.getInt(4);
            boolean groupable = false;
            // Besides the number match, a row joins only when both types are in {1,2} or both are
            // in {3,5}, so an anchor of type 4 never groups.
            if (((firstCallType == 1 || firstCallType == 2 || firstCallType == 4 || firstCallType == 3 || firstCallType == 5) && (callValue == 1 || callValue == 2 || callValue == 3 || callValue == 5) && equalNumbers(firstNumber, currentNumber)) && ((firstCallType == 1 || firstCallType == 2) ? callValue == 1 || callValue == 2 : (firstCallType == 3 || firstCallType == 5) && (callValue == 3 || callValue == 5))) {
                groupable = true;
            }
            if (groupable) {
                groupItemCount++;
            } else {
                if (groupItemCount > 1) {
                    // After a break the cursor sits on the breaking row, so the run began
                    // groupItemCount rows earlier: if rows 0 to 2 joined and row 3 broke, the
                    // start is 3 - 3 = 0.
                    addGroup(cursor.getPosition() - groupItemCount, groupItemCount);
                }
                groupItemCount = 1;
                firstNumber = currentNumber;
                firstCallType = callValue;
            }
        }
        if (groupItemCount > 1) {
            addGroup(cursorCount - groupItemCount, groupItemCount);
        }
    }

    private void addGroup(int cursorPosition, int size) {
        this.mGroupCreator.addGroup(cursorPosition, size, false);
    }

    /**
     * If either side is a URI number, compareSipAddresses decides. Otherwise 5551234 and 5551243,
     * for example, are rejected on their last digit before compareNumsHw runs; mUseCallerInfo is
     * true from both constructors.
     */
    boolean equalNumbers(String number1, String number2) {
        if (VDPhoneNumberUtils.isUriNumber(number1) || VDPhoneNumberUtils.isUriNumber(number2)) {
            return compareSipAddresses(number1, number2);
        } else {
            // Quick reject when the last two digits differ
            if (number1 != null && number2 != null && number1.length() > 1 && number2.length() > 1 && (number1.codePointAt(number1.length() - 1) != number2.codePointAt(number2.length() - 1) || number1.codePointAt(number1.length() - 2) != number2.codePointAt(number2.length() - 2))) {
                return false;
            }
            boolean bReturnStatus;
            if (this.mUseCallerInfo) {
                bReturnStatus = compareNumsHw(number1, number2);
            } else {
                bReturnStatus = VDPhoneNumberUtils.compare(number1, number2);
            }
            return bReturnStatus;
        }
    }

    // User part is compared case-sensitively, the part from '@' on case-insensitively
    boolean compareSipAddresses(String number1, String number2) {
        if (number1 == null || number2 == null) {
            return false;
        }
        String userinfo1;
        String rest1;
        // 64 is '@'. Without an '@', the whole string is the user part and rest is empty, so
        // abc@host and abc never match.
        int index1 = number1.indexOf(64);
        if (index1 != -1) {
            userinfo1 = number1.substring(0, index1);
            rest1 = number1.substring(index1);
        } else {
            userinfo1 = number1;
            rest1 = "";
        }
        String userinfo2;
        String rest2;
        int index2 = number2.indexOf(64);
        if (index2 != -1) {
            userinfo2 = number2.substring(0, index2);
            rest2 = number2.substring(index2);
        } else {
            userinfo2 = number2;
            rest2 = "";
        }
        if (!userinfo1.equals(userinfo2) || !rest1.equalsIgnoreCase(rest2)) {
            return false;
        }
        return true;
    }
}
