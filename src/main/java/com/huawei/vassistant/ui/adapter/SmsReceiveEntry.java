/*
 * Row data announcing an incoming SMS: the adapter shows the toast text with a read button, which
 * passes that text to onBroadcast, and a cancel button.
 */
package com.huawei.vassistant.ui.adapter;

import com.huawei.ziri.params.Contact;

public class SmsReceiveEntry extends ViewEntry {

    private Contact mRecipient;

    private String mToast;

    private OnActionListener mOnActionListener;

    public SmsReceiveEntry() {
        super(VAListAdapter.VIEW_TYPE_SMS_RECIEVE_ENTRY);
    }

    public Contact getRecipient() {
        return mRecipient;
    }

    public void setRecipient(Contact recipient) {
        this.mRecipient = recipient;
    }

    public String getToast() {
        return mToast;
    }

    /**
     * Whatever is passed here is what the row shows and what onBroadcast later receives.
     */
    public void setToast(String smsBody) {
        this.mToast = smsBody;
    }

    public OnActionListener getOnActionListener() {
        return mOnActionListener;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }

    public static interface OnActionListener {
        void onBroadcast(String toast);
        void onCancel();
    }

}
