package com.huawei.ziri.business.mms;

/**
 * Told by MmsReceiver of each WAP push (MMS notification).
 */
public interface MmsListener {

    void onWapPushReceived(WapPushMessage message);
}
