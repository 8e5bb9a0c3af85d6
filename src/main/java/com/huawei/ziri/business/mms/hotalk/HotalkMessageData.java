package com.huawei.ziri.business.mms.hotalk;

import com.huawei.ziri.business.mms.WapPushMessage;

/**
 * A message announced by the messaging app: its sender number (read back as the address), chat
 * id, group id and sender name for group messages, media type and subscription.
 */
public class HotalkMessageData extends WapPushMessage {

    private String mJid;

    private String mGroupId;

    private String mSenderName;

    private int mMediaType;

    public HotalkMessageData(int id, String body, String address, int type) {
        super(address, body, type);
        mId = id;
    }

    public void setSenderNumber(String number) {
        mAddress = number;
    }

    public String getJid() {
        return mJid;
    }

    public void setHotalkJid(String jid) {
        mJid = jid;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public String getSenderName() {
        return mSenderName;
    }

    public void setSenderName(String senderName) {
        mSenderName = senderName;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    public void setSubId(int subId) {
        mSubId = subId;
    }
}
