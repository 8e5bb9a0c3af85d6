/*
 * Listens for two telephony broadcasts. An SMS-received broadcast is only logged. A WAP push
 * broadcast, when a listener is set, is passed on as a WapPushMessage built with two null
 * arguments and the value 2.
 */
package com.huawei.ziri.business.mms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.vassistant.util.VALog;

public class MmsReceiver extends BroadcastReceiver {
    private MmsListener mmsListener;

    public void setListener(MmsListener listener) {
        this.mmsListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            VALog.e("MMSReceiver", "SMS_RECEIVED_ACTION");
        }

        // Without a listener, a WAP push broadcast is dropped silently.
        if (intent.getAction().equals("android.provider.Telephony.WAP_PUSH_RECEIVED") && mmsListener != null) {
            WapPushMessage pushIndMessage = new WapPushMessage(null, null, 2);

            mmsListener.onWapPushReceived(pushIndMessage);
        }
    }
}
