/*
 * Formats a calendar time as clock text and splits it into parts for the status bar. The static
 * getTimeString gets its text from getformatDateRangeSegment, which first tries an optional
 * platform formatter found by reflection and otherwise falls back to DateUtils. A regex then cuts
 * that text into five parts: leading text, hour, separator, minutes and trailing text. The
 * constructor stores those parts, and the instance getTimeString and getAMOrPM return pieces of
 * them. Static helpers also give a short date string, a calendar shifted to another zone's wall
 * time, and the system 24-hour setting.
 */
package com.huawei.vdrive.auto.statusbar;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * date format tool.
 * 
 */
public class FormatTime {

    private static final String TAG = "FormatTime";

    /**
     * Holds the five regex groups from the static getTimeString. Every entry stays null when the
     * constructor gets a null argument or the text does not match, so readers must allow null
     * entries.
     */
    private String[] mValue = new String[5];// {"上午", "7", ":", "36", "PM"}
    public static final int FORMAT_AA = 1;
    public static final int FORMAT_LEFT_AA = 2;// left AM or PM
    public static final int FORMAT_RIGHT_AA = 3;
    public static final int FORMAT_HH = 4; // hour: 07:36:34 --> 12:51 AM --> 7
    public static final int FORMAT_MM = 5; // 07:36:34 --> 36
    public static final int FORMAT_SEPARATOR = 6; // 07:36:34 --> :
    public static final int FORMAT_HH_MM = 7; // hour: 07:36:34 --> 12:51 AM -->
    public static final int FORMAT_HH_MM_AA = 8; // hour: 07:36:34 --> 12:51 AM
    public static final int FORMAT_DATE = 9; // date(eg:12?08) 12:51 AM -- > 12-08

    /**
     * Both arguments must be non-null for mValue to be filled; otherwise all five parts stay null.
     */
    public FormatTime(Context context, Calendar mCalendar) {
        if ((null != context) && (null != mCalendar)) {
            mValue = getTimeString(context, mCalendar);
        }
    }

    /**
     * Handles only the left marker, right marker and hour-minute types; every other type constant
     * returns an empty string. For "7:36 PM", FORMAT_HH_MM joins groups 2 to 4 into "7:36".
     */
    public String getTimeString(int type) {
        String ret = "";
        switch (type) {
            case FORMAT_LEFT_AA:
                ret = getAMOrPM(FORMAT_LEFT_AA);
                break;
            case FORMAT_RIGHT_AA:
                ret = getAMOrPM(FORMAT_RIGHT_AA);
                break;
            case FORMAT_HH_MM:
                // Group 2 is null only when no match was stored, and then the result stays empty
                // instead of becoming "nullnullnull".
                if (null != mValue[1]) {
                    ret = mValue[1] + mValue[2] + mValue[3];
                }
                break;
            default:
                break;
        }
        return ret;
    }

    public static String[] getTimeString(Context context, Calendar mCalendar) {
        String[] strValue = new String[5];
        String timeText = getformatDateRangeSegment(context, mCalendar);
        // Groups are: non-digits before the hour, the hour digits, exactly one separator
        // character, the minute digits, then everything left. For "7:36 PM" this gives "", "7",
        // ":", "36" and " PM".
        Pattern pattern = Pattern.compile("(\\D*)(\\d+)(.)(\\d+)(.*)");
        Matcher matcher = pattern.matcher(timeText);
        if (matcher.find()) {
            for (int i = 0; i < 5; i++) {
                strValue[i] = matcher.group(i + 1);
            }
        }
        return strValue;
    }

    public static String getformatDateRangeSegment(Context context, Calendar mCalendar) {
        Formatter mFormatter = new Formatter();
        String className = "com.huawei.android.text.format.DateUtilsEx";
        String methodName = "formatChinaDateRange";
        String timeStr = "";
        try {
            Class<?> cls = Class.forName(className);
            Method method = cls.getMethod(methodName, Context.class, Formatter.class,
                    long.class, long.class, int.class, String.class);
            // The target method is static, so the receiver argument is ignored. Start and end are
            // the same instant, so only one time is formatted.
            timeStr = (String)method.invoke(cls, context, mFormatter,
                    mCalendar.getTimeInMillis(), mCalendar.getTimeInMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT,
                    mCalendar.getTimeZone().getID());
            mFormatter.close();
            return timeStr;
        } catch (NoClassDefFoundError e) {
            VALog.e(TAG, "formatChinaDateRange NoClassDefFoundError:" + e.getMessage());
        } catch (NoSuchMethodException e) {
            VALog.e(TAG, "formatChinaDateRange NoSuchMethodException:" + e.getMessage());
        } catch (Exception e) {
            VALog.e(TAG, "formatChinaDateRange Exception:" + e.getMessage());
        }
        // FORMAT_SHOW_TIME prints only the time. NO_NOON and NO_MIDNIGHT keep 12:00 as digits
        // instead of a word, which the digit-based regex in getTimeString needs.
        Formatter resultFormatter = DateUtils.formatDateRange(context, mFormatter, mCalendar.getTimeInMillis(),
                mCalendar.getTimeInMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT,
                mCalendar.getTimeZone().getID());
        // The text is read before closing, because a closed Formatter throws on toString.
        timeStr = resultFormatter.toString();
        mFormatter.close();
        resultFormatter.close();
        return timeStr;
    }

    private String getAMOrPM(int index) {
        // Index 0 holds the text before the hour and index 4 the text after the minutes. When the
        // default language contains "zh", FORMAT_RIGHT_AA returns index 0 and FORMAT_LEFT_AA
        // returns index 4. For any other language the mapping is reversed, so "7:36 PM" gives "
        // PM" for the right marker and "" for the left.
        int aa = index == FORMAT_RIGHT_AA ? 0 : 4;
        int hmPrefix = index == FORMAT_RIGHT_AA ? 4 : 0;
        if (Locale.getDefault().getLanguage().contains("zh")) {
            return mValue[aa];
        } else {
            return mValue[hmPrefix];
        }
    }

    /**
     * Gives an abbreviated weekday and month with the day and no year, formatted for the device
     * locale.
     */
    public static String getDateString(Context context, long timeMillis) {
        int formatFlags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_WEEKDAY
                | DateUtils.FORMAT_ABBREV_WEEKDAY;
        return DateUtils.formatDateTime(context, timeMillis, formatFlags);
    }

    public static Calendar getCalendar(TimeZone timeZone) {
        Calendar mCalendar = Calendar.getInstance();
        if (null != timeZone) {
            // Moves the instant by the difference between the target zone's offset and the default
            // zone's offset, so the calendar, still in the default zone, reads as the target
            // zone's wall time. Example: target UTC+8 and default UTC+1 add 28,800,000 - 3,600,000
            // = 25,200,000 ms. A null zone leaves the current time unchanged.
            long currentTimeMillis = mCalendar.getTimeInMillis();
            int offset = (timeZone.getOffset(currentTimeMillis)
                    - TimeZone.getDefault().getOffset(currentTimeMillis));
            mCalendar.setTimeInMillis(currentTimeMillis + offset);
        }
        return mCalendar;
    }

    /**
     * Reads the system 12/24-hour setting through the application context.
     */
    public static boolean get24HourMode() {
        return DateFormat.is24HourFormat(DriveApp.getDriveApp());
    }
}
