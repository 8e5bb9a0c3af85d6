package com.huawei.vdrive.utils;

import android.content.Context;

import com.huawei.bd.Reporter;

/**
 * Hands the app's analytics events to the analytics SDK.
 */
public class ReporterUtils {

    /**
     * Reports an event that carries no content.
     */
    public static void rc(Context context, int eventId) {
        Reporter.e(context, eventId, "");
    }

    /**
     * Reports an event with its content.
     */
    public static void e(Context context, int eventId, String eventMsg) {
        Reporter.e(context, eventId, eventMsg);
    }
}
