/*
 * Dialogue phases of ReceiveMessageModel; startNextAction and the input handlers switch on them.
 */
package com.huawei.ziri.business.module.message;

public enum ReceiveMessageStatus {
    INIT,
    NEED_READ_CONFIRM,
    READING,
    AFTER_READING,
    CALLING,
    REPLY_NEED_SMS_CONTENT,
    REPLY_READY_FOR_SENDING,
    REPLY_SENDING,
    REPLY_SENT,
    COMPLETE,
    UNKNOWN
}
