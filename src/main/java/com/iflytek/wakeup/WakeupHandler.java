/*
 * Runs on the Looper of the thread that built the manager and turns its messages into calls: a
 * wake result with its word ID, an engine error, or a headset change, each forwarded to the
 * matching WakeupManager method.
 */
package com.iflytek.wakeup;

import android.os.Handler;
import android.os.Message;

import com.huawei.vassistant.util.VALog;

class WakeupHandler extends Handler {
    final WakeupManager manager;
    
    WakeupHandler(WakeupManager manager){
    	super();
    	this.manager = manager;
    }
	@Override
	public void handleMessage(Message msg) {
    	switch(msg.what){
	   		case WakeupManager.MSG_WAKEUP_RESULT:{
	   			VALog.d("WakeupManager", "Wakeup already!");
            	// arg1 holds the wake word ID put there by WakeupListenerAdapter.onResult.
            	manager.handleWakeResult(msg.arg1);
	   		}break;
	       	case WakeupManager.MSG_WAKEUP_ERROR:{
	       		VALog.d("WakeupManager", "Wakeup error!");
            	manager.handleErrorMsg();
	       	}break;
	       	// HeadsetReceiver posts this one.
	       	case WakeupManager.MSG_HANDLING_HEADSET_STATE_CHANAGED:{// headset state changed
	       		manager.handleHeadsetStateChanged();
	       	}break;
	       	default:{
	       		VALog.d("WakeupManager", "Otherwise!");
	       	}break;

    	}
    }
}
