/*
 * Row data for an SMS about to be sent: it owns its recipient Contact, copies incoming contact
 * fields into it, and keeps the view type in step with the enabled flag so the adapter can tell an
 * editable entry (type 2) from a finished one (type 3).
 */
package com.huawei.vassistant.ui.adapter;

import android.view.View;

import com.huawei.ziri.params.Contact;

public class SmsViewEntry extends ViewEntry {

    private Contact mRecipient;

    private String mSmsBody;

    private boolean hasClicked = false;

    private OnActionListener mOnActionListener;

    public SmsViewEntry() {
        super(VAListAdapter.VIEW_TYPE_SMS_SEND_ENTRY_EDITABLE);
        // Created here and never replaced, so getRecipient and toString read it without a null
        // check.
        this.mRecipient = new Contact();
    }

    public Contact getRecipient() {
        return mRecipient;
    }

    public void setRecipient(Contact recipient) {
        // Null leaves the current recipient as it is; otherwise index, name, number and number
        // type are copied field by field instead of keeping the caller's object.
        if (null != recipient) {
            mRecipient.setIndex(recipient.getIndex());
            mRecipient.setName(recipient.obtainName());
            mRecipient.setNumber(recipient.obtainNumber());
            mRecipient.setNumType(recipient.getNumType());
        }
    }

    public boolean hasClicked() {
        return hasClicked;
    }

    public void setHasClicked(boolean clicked) {
        this.hasClicked = clicked;
    }

    @Override
    public boolean isEnabled() {
        return super.isEnabled();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Type and flag change together, so the row moves to the other view-recycling pool when it
        // is disabled after send or cancel.
        if (enabled) {
            setViewType(VAListAdapter.VIEW_TYPE_SMS_SEND_ENTRY_EDITABLE);
        } else {
            setViewType(VAListAdapter.VIEW_TYPE_SMS_SEND_ENTRY);
        }
        super.setEnabled(enabled);
    }

    public String getSmsBody() {
        return mSmsBody;
    }

    public void setSmsBody(String smsBody) {
        this.mSmsBody = smsBody;
    }

    public OnActionListener getOnActionListener() {
        return mOnActionListener;
    }

    public void setOnActionListener(OnActionListener listener) {
        this.mOnActionListener = listener;
    }

    @Override
    public String toString() {
        return "SmsViewEntry [mRecipient(name=" + mRecipient.obtainName() + ",number=" + mRecipient.obtainNumber() + "), mSmsBody="
                + mSmsBody + ", hasClicked=" + hasClicked + ", getViewType()=" + getViewType() + ", getId()=" + getId() + ", toString()="
                + super.toString() + "]";
    }

    public static interface OnActionListener {

        public void onSend(Contact recipient, String smsBody);

        public void onEdit(View root,int len);

        public void onCancel();

    }

}
