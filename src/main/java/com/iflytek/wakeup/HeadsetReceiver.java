/*
 * Listens for headset plug broadcasts and posts each one to the manager's handler as
 * MSG_HANDLING_HEADSET_STATE_CHANAGED, so the recorder restart in handleHeadsetStateChanged runs
 * on the handler's thread rather than inside onReceive.
 */
package com.iflytek.wakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.vassistant.util.VALog;

class HeadsetReceiver extends BroadcastReceiver{
    final WakeupManager manager;

    HeadsetReceiver(WakeupManager manager){
    	super();
    	this.manager = manager;
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		VALog.d("WakeupManager", "action:" + action);
		if(Intent.ACTION_HEADSET_PLUG.equals(action)){
			if(null != manager.mHandler){
				// headset state changed
				manager.mHandler.obtainMessage(WakeupManager.MSG_HANDLING_HEADSET_STATE_CHANAGED).sendToTarget();
			}
		}
	}
}
