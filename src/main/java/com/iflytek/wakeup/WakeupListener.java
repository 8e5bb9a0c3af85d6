package com.iflytek.wakeup;

/**
 * 用于订阅语音唤醒时各回调事件的监听器。
 *
 */
public interface WakeupListener{
	/**
	 * 唤醒结果通知回调。
	 * @param result 唤醒词ID。
	 */
	void onResult(int result);

	/**
	 * 出错回调。
	 * @param error 错误码。
	 */
	void onError(int error);
	
}
