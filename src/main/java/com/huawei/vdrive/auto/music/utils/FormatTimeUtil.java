/*
 * Turns millisecond durations into clock-style strings for display, and tests whether a string
 * holds only spaces, tabs, carriage returns and newlines. The int form shows hours only when they
 * are nonzero, while the string form always gives minutes and seconds. The methods keep no state
 * and share only the constants.
 */
package com.huawei.vdrive.auto.music.utils;

import com.huawei.vassistant.util.VALog;

/**
 * Formats play times for display
 */
public final class FormatTimeUtil {

    private static final int MS_TO_SECOND = 1000;

    private static final int MS_TO_MINUTES = 60000;

    private static final int SECOND_TO_MINUTES = 60;

    private static final int CONSTANT_10 = 10;

    private FormatTimeUtil() {

    }

    /**
     * formate to show
     *
     * @param ms
     *            Time of mp3
     * @return "00:00" or "00:00:00" when there are hours
     */
    public static String getTime(int ms) {
        int second = 1000;
        int minute = second * 60;
        int hour = minute * 60;
        int day = hour * 24;

        // Each unit subtracts the larger units first: 3,725,000 ms gives 1 hour, 2 minutes and 5
        // seconds, so "01:02:05". Days are removed but never printed, so 90,000,000 ms prints
        // "01:00:00".
        long dayV = ms / day;
        long hourV = (ms - dayV * day) / hour;
        long minuteV = (ms - dayV * day - hourV * hour) / minute;
        long secondV = (ms - dayV * day - hourV * hour - minuteV * minute) / second;
        if (0 == hourV) {
            return String.format("%02d:%02d", minuteV, secondV);
        }
        else {
            return String.format("%02d:%02d:%02d", hourV, minuteV, secondV);
        }
    }

    /**
     * formate to show
     *
     * @param durction
     *            Time of mp3
     * @return "00:00"
     */
    public static String getTime(String durction) {
        String time = "00:00";
        try {
            int durctions = Integer.parseInt(durction);
            // Minutes are not capped at 60: "3725000" gives 62 minutes and 5 seconds, so "62:05".
            // Input that is not an int keeps "00:00".
            int mintue = durctions / MS_TO_SECOND / SECOND_TO_MINUTES;
            int second = (durctions - MS_TO_MINUTES * mintue) / MS_TO_SECOND;
            String minutePart = (mintue < CONSTANT_10 ? "0" : "") + mintue;
            if (second < CONSTANT_10) {
                time = minutePart + ":0" + second;
            }
            else {
                time = minutePart + ":" + second;
            }
        }
        catch (NumberFormatException e) {
            VALog.w("FormatTimeUtil", "getTime->" + e.getMessage());
        }
        return time;
    }

    public static boolean isBlank(String input) {
        if (input == null || "".equals(input)) {
            return true;
        }
        int strLen = input.length();
        for (int i = 0; i < strLen; i++) {
            char c = input.charAt(i);
            // Only these four characters count as blank, so any other whitespace returns false.
            if (!((c == ' ') || (c == '\t') || (c == '\r') || (c == '\n'))) {
                return false;
            }
        }
        return true;
    }
}
