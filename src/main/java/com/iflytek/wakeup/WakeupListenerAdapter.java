/*
 * Bridges engine callbacks to the manager's handler, posting a result with the word ID in arg1 or
 * a bare error message, so handling happens on the handler's thread.
 */
package com.iflytek.wakeup;

class WakeupListenerAdapter implements WakeupListener {
    final WakeupManager manager;
    WakeupListenerAdapter(WakeupManager manager){
    	this.manager = manager;
    }

	@Override
	public void onError(int error) {
		manager.mHandler.obtainMessage(WakeupManager.MSG_WAKEUP_ERROR).sendToTarget();
	}
	@Override
	public void onResult(int result) {
    	manager.mHandler.obtainMessage(WakeupManager.MSG_WAKEUP_RESULT, result, 0).sendToTarget();
	}
}
