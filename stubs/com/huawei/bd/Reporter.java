// Stand-in for the analytics SDK's com.huawei.bd.Reporter: logs each event instead of sending it.
package com.huawei.bd;

import android.content.Context;
import android.util.Log;

public class Reporter {
    private static final String TAG = "Reporter";

    public static void e(Context context, int eventId, String eventMsg) {
        Log.d(TAG, "event " + eventId + " " + eventMsg);
    }
}
