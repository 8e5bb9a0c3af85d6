// Stand-in for the vendor framework's com.huawei.android.content.ContextEx: hands on to the hidden per-user Context methods.
package com.huawei.android.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.UserHandle;

public class ContextEx {
    public static int getUserId(Context context) {
        return context.getUserId();
    }

    public static Intent registerReceiverAsUser(Context context, BroadcastReceiver receiver, UserHandle user,
            IntentFilter filter, String broadcastPermission, Handler scheduler) {
        return context.registerReceiverAsUser(receiver, user, filter, broadcastPermission, scheduler);
    }
}
