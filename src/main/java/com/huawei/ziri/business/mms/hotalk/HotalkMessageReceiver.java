/*
 * Turns two broadcasts into listener callbacks. For a new-message broadcast it reads the id, text,
 * message type, jid, group id, media type and subscription from the extras. It drops message type
 * 2 and media types 2 through 8. For type 1 it fills the sender number and subscription from the
 * SMS inbox row with that id, and for type 4 it resolves a sender name from the group id. It then
 * calls onNewMessage. For a state-change broadcast it passes the id, jid and type to
 * onMessageStatusChanged. Without a listener, both paths finish their work but deliver nothing.
 */
package com.huawei.ziri.business.mms.hotalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.compat.telephony.SubscriptionCompat;
import com.huawei.vassistant.util.VALog;
import com.huawei.ziri.business.common.NameResolver;
import com.huawei.ziri.util.ZiriUtil;

public class HotalkMessageReceiver extends BroadcastReceiver {
	private HotalkListener listener;
	public void setListener(HotalkListener listener) {
		this.listener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		VALog.v("HotalkMessageReceiver", "onReceive:" + intent.getAction());
		if("com.hotalk.action.NEW_MESSAGE".equals(intent.getAction())){
			VALog.i("HotalkMessageReceiver", "Action:com.hotalk.action.NEW_MESSAGE");
			int id = intent.getIntExtra("_id", -1);
			String content = intent.getStringExtra("text_content");
			int hotalk_msg_Type = intent.getIntExtra("messageType", 0);
			String hotalkJid = intent.getStringExtra("hotalkJid");
			String groupId = intent.getStringExtra("groupId");

            int mediaType = intent.getIntExtra("mediaType", -1);
            if (mediaType == -1) {
                // Falls back to a key spelled with a trailing space. If neither key is present,
                // mediaType stays -1, and -1 passes the filter below.
                mediaType = intent.getIntExtra("mediaType ", -1);
            }
            int simId = intent.getIntExtra("sub_id", -1);

                // "sub_id" takes priority, and "sim_id" is read only when it is absent.
                if (simId == -1) {
                    simId = intent.getIntExtra("sim_id", -1);
                }

          	// A message continues only if its type is not 2 and its media type lies outside 2..8.
          	// For example, media types -1, 0, 1 and 9 continue.
          	if(hotalk_msg_Type!=2&&(mediaType!=6
                    &&mediaType!=5&&mediaType!=3
                    &&mediaType!=2&&mediaType!=7
					&&mediaType!=4&&mediaType!=8)){

                HotalkMessageData messageData = new HotalkMessageData(id,content,null,hotalk_msg_Type);
                switch (hotalk_msg_Type) {
                    case 1:
                        Cursor cursor = null;
                        try {
                            // The subscription column is named "sim_id" on MTK platforms and
                            // "sub_id" elsewhere. The selection matches the single row whose _id
                            // equals the broadcast id.
                            if (ZiriUtil.isMTKPlatform()) {
                                cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{
                                        "address", "sim_id"}, "_id = " + id, null, null);
                            } else {
                                cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"), new String[]{
                                        "address", "sub_id"}, "_id = " + id, null, null);

                            }
                            // A row is used only when exactly one matches. Otherwise the sender
                            // number stays unset and simId keeps the value from the extras.
                            if (cursor != null && cursor.getCount() == 1) {
                                cursor.moveToFirst();
                                String sendPhoneNum = cursor.getString(0);
                                if (!TextUtils.isEmpty(sendPhoneNum)) {
                                    messageData.setSenderNumber(sendPhoneNum );
                                }
                                simId = cursor.getInt(1);
                                if (ZiriUtil.isMTKPlatform()) {
                                    // On MTK the stored slot value is converted to a subscription
                                    // id before use.
                                    simId = SubscriptionCompat.getSubId(context, simId);
                                }
                            }
                        }finally {
                            // The finally block closes the cursor even when a getter throws.
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                        break;
                    case 4:
                        String senderName = NameResolver.getSenderName(groupId,context);
                        messageData.setSenderName(senderName);
                        break;
                    default:
                        break;
                }

                messageData.setHotalkJid(hotalkJid);
                messageData.setGroupId(groupId);
                messageData.setMediaType(mediaType);

                // -1 means neither the extras nor the inbox row gave a subscription, so 0 is used.
                if(simId==-1){
                    simId=0;
                }
                messageData.setSubId(simId);
                if(listener != null){
                    listener.onNewMessage(messageData);
                }

            }

        }else if("com.hotalk.action.STATE_CHANGED_MESSAGE".equals(intent.getAction())){
			VALog.d("HotalkMessageReceiver", "HOTALK_MSG_STATUS_UPDATED_ACTION");
			// The id is read as a long here, whereas the new-message path reads it as an int.
			long id = intent.getLongExtra("_id",-1L);
			int hotalk_msg_Type = intent.getIntExtra("messageType",0);
			String hotalk_jid = intent.getStringExtra("HotalkId");
            if(listener != null){
            	listener.onMessageStatusChanged(id,hotalk_jid,hotalk_msg_Type);
            }
		}
	}
}
