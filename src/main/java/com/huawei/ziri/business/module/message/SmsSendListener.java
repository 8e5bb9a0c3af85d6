package com.huawei.ziri.business.module.message;

/**
 * Hands the send result of a reply to its ReceiveMessageModel: sent moves the session to
 * REPLY_SENT, a failure to COMPLETE, and either is announced.
 */
public class SmsSendListener {

    private final ReceiveMessageModel mModel;

    public SmsSendListener(ReceiveMessageModel model) {
        mModel = model;
    }

    public void onSendSuccess() {
        mModel.mCurrentStatus = ReceiveMessageStatus.REPLY_SENT;
        mModel.broadcastSmsSent();
    }

    public void onSendFailed(int reason) {
        mModel.mCurrentStatus = ReceiveMessageStatus.COMPLETE;
        mModel.broadcastSmsSentOnError(reason);
    }
}
