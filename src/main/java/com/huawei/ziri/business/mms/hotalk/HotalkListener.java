package com.huawei.ziri.business.mms.hotalk;

/**
 * Told by HotalkMessageReceiver of the messaging app's new messages and status changes.
 */
public interface HotalkListener {

    void onNewMessage(HotalkMessageData message);

    void onMessageStatusChanged(long id, String hotalkJid, int messageType);
}
