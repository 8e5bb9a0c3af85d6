/*
 * Row data for replaying a received SMS: it keeps the contact, the message body, two flags for the
 * call and reply buttons, and the callbacks that VAListAdapter's four buttons reach.
 */
package com.huawei.vassistant.ui.adapter;

import com.huawei.ziri.params.Contact;

public class SmsRebroadcastEntry extends ViewEntry {

    private Contact mRecipient;

    private String mSmsBody;

    /**
     * Both flags start true; false keeps that one button disabled even while the entry itself is
     * still enabled.
     */
    private boolean mReplyEnable = true;

    private boolean mCallEnable = true;

    private OnActionListener mOnActionListener;

    public SmsRebroadcastEntry() {
        super(VAListAdapter.VIEW_TYPE_SMS_REBROADCAST_ENTRY);
    }

    public Contact getRecipient() {
        return mRecipient;
    }

    public void setRecipient(Contact recipient) {
        this.mRecipient = recipient;
    }

    public String getSmsBody() {
        return mSmsBody;
    }

    public void setSmsBody(String smsBody) {
        this.mSmsBody = smsBody;
    }

    public boolean isReplyEnable() {
        return mReplyEnable;
    }

    public void setReplyEnable(boolean replyEnable) {
        this.mReplyEnable = replyEnable;
    }

    public boolean isCallEnable() {
        return mCallEnable;
    }

    public void setCallEnable(boolean callEnable) {
        this.mCallEnable = callEnable;
    }

    public OnActionListener getOnActionListener() {
        return mOnActionListener;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }

    /**
     * Each press disables the whole entry first, so after any one of these calls all four buttons
     * are drawn disabled.
     */
    public interface OnActionListener {

        void onRebroadcast(String content);

        void onCancel();

        void onReply(Contact contact);

        void onCall(Contact contact);
    }
}
