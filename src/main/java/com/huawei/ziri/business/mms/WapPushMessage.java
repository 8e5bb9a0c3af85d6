package com.huawei.ziri.business.mms;

import com.huawei.ziri.speech.RecognizerResult;

/**
 * An incoming message handed to the received-message session as its first result. The type is
 * 1 for an SMS, 2 for an MMS and 3 or 4 for a messaging-app chat or group message; the id is the
 * row of the message in the SMS store.
 */
public class WapPushMessage extends RecognizerResult {

    protected long mId;

    protected String mAddress;

    protected int mSubId;

    private final int mType;

    public WapPushMessage(String address, String body, int type) {
        super(body);
        mAddress = address;
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public String getAddress() {
        return mAddress;
    }

    public long getId() {
        return mId;
    }

    public String getBody() {
        return getRawText();
    }

    public int getSubId() {
        return mSubId;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [id=" + mId + ", type=" + mType + ", address=" + mAddress
                + ", subId=" + mSubId + ", body=" + getBody() + "]";
    }
}
