/*
 * Sends one SMS reply as a single-instance object that holds the application context. sendSms
 * registers the sent-result receiver the first time it is called, then splits the body into parts
 * and attaches the result PendingIntent to the last part only, so the listener gets at most one
 * callback per send. destroy unregisters the receiver and clears the instance, so the next
 * getInstance builds a new one. The static helpers read and write the READ column of the SMS row
 * whose _ID is the message id.
 */
package com.huawei.ziri.business.mms;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.provider.Telephony;
import android.telephony.SmsManager;

import java.util.ArrayList;

import com.huawei.vassistant.util.VALog;
import com.huawei.ziri.business.module.message.SmsSendListener;

/**
 * Sends a reply SMS through SmsManager and reports the radio's send result to the listener; reads
 * and sets the read flag of a received message in the SMS store.
 */
public class MmsSender {
    private static final String TAG = "Ziri.MmsSender";

    private static final String ACTION_SMS_SENT = "com.huawei.ziri.action.SMS_SENT";

    /**
     * Created by the first getInstance and cleared by destroy, both under the class lock.
     */
    private static MmsSender sInstance = null;

    private final Context mContext;

    private SmsSendListener mSendListener = null;

    /**
     * Guards both directions: the receiver is registered at most once per instance, and it is
     * unregistered only if it was registered, since unregistering an unknown receiver throws
     * IllegalArgumentException.
     */
    private boolean mReceiverRegistered = false;

    private final BroadcastReceiver mSentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This is the code the radio set when it fired the sent PendingIntent. RESULT_OK means
            // sent; any other code is passed on unchanged as the failure reason.
            int resultCode = getResultCode();
            VALog.d(TAG, "sms sent, resultCode = " + resultCode);
            // Without a listener, for example after destroy, the result is only logged.
            if (mSendListener == null) {
                return;
            }
            if (resultCode == Activity.RESULT_OK) {
                mSendListener.onSendSuccess();
            } else {
                mSendListener.onSendFailed(resultCode);
            }
        }
    };

    private MmsSender(Context context) {
        mContext = context;
    }

    public static synchronized MmsSender getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context, because the instance outlives any activity or service
            // that first asked for it.
            sInstance = new MmsSender(context.getApplicationContext());
        }
        return sInstance;
    }

    public void setSendListener(SmsSendListener listener) {
        mSendListener = listener;
    }

    /**
     * Sends the "BODY" extra to the "RECIPIENT_NUMBER" extra.
     */
    public void sendSms(Intent intent) {
        String body = intent.getStringExtra("BODY");
        String number = intent.getStringExtra("RECIPIENT_NUMBER");
        VALog.sd(TAG, "sendSms to " + number);
        if (!mReceiverRegistered) {
            // Not exported, so only broadcasts from inside this app reach the receiver. This
            // matches the package-limited intent built below.
            mContext.registerReceiver(mSentReceiver, new IntentFilter(ACTION_SMS_SENT), Context.RECEIVER_NOT_EXPORTED);
            mReceiverRegistered = true;
        }
        Intent sent = new Intent(ACTION_SMS_SENT).setPackage(mContext.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes every send reuse the same PendingIntent
        // instead of creating a new one each time.
        PendingIntent sentIntent = PendingIntent.getBroadcast(mContext, 0, sent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // Each part fits in one SMS. For example, a 200-character GSM text gives 2 parts, and
            // only part 2 carries sentIntent.
            ArrayList<String> parts = smsManager.divideMessage(body);
            ArrayList<PendingIntent> sentIntents = new ArrayList<>();
            for (int i = 0; i < parts.size(); i++) {
                // report the send result once, on the last part
                sentIntents.add(i == parts.size() - 1 ? sentIntent : null);
            }
            // Delivery intents are null, so only the send result is reported, not delivery to the
            // recipient.
            smsManager.sendMultipartTextMessage(number, null, parts, sentIntents, null);
        } catch (IllegalArgumentException e) {
            // empty number or body
            VALog.w(TAG, "sendSms: " + e.getMessage());
            // An argument error is reported right away through the same failure callback the radio
            // result uses, with RESULT_ERROR_NULL_PDU as the reason.
            if (mSendListener != null) {
                mSendListener.onSendFailed(SmsManager.RESULT_ERROR_NULL_PDU);
            }
        }
    }

    public void destroy() {
        if (mReceiverRegistered) {
            mContext.unregisterReceiver(mSentReceiver);
            mReceiverRegistered = false;
        }
        mSendListener = null;
        // Uses the same lock as the synchronized getInstance. It clears the instance only if it is
        // still this object, so a newer instance is left in place.
        synchronized (MmsSender.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    /**
     * Returns true only when the row exists and READ is 1. A missing row or a null cursor gives
     * false.
     */
    public static boolean isMessageRead(Context context, WapPushMessage message) {
        Cursor cursor = context.getContentResolver().query(Telephony.Sms.CONTENT_URI, new String[]{Telephony.Sms.READ},
                Telephony.Sms._ID + " = ?", new String[]{String.valueOf(message.getId())}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes 1 or 0. If no row has the id, nothing changes, and the count of updated rows is
     * ignored.
     */
    public static void setMessageRead(Context context, boolean read, WapPushMessage message) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.READ, read ? 1 : 0);
        context.getContentResolver().update(Telephony.Sms.CONTENT_URI, values, Telephony.Sms._ID + " = ?",
                new String[]{String.valueOf(message.getId())});
    }
}
