/*
 * Recognizer result for a wake command: it carries the matched wake word text and its word ID as
 * message type, and fixes the engine and model type codes held in RecognizerResult's fields.
 */
package com.iflytek.wakeup;

import com.huawei.ziri.speech.RecognizerResult;

/**
 *语音唤醒命令的识别结果。
 */
public class WakeupCmdResult extends RecognizerResult {
	private String mWakeupWord;
	private int mWakeupMsgType;

    public WakeupCmdResult(String recognizeResult) {
        super(recognizeResult);
    }
    @Override
    protected void setEngineType() {
		mEngineType = 6;
	}

	@Override
	protected void setModelType() {
		mModelType = 12;
	}

	public int getMsgType() {
		return mWakeupMsgType;
	}

	public void setMsgType(int msgType) {
		this.mWakeupMsgType = msgType;
	}

	public String getWakeupWord() {
		return mWakeupWord;
	}

	public void setWakeupWord(String wakeReuslt) {
		this.mWakeupWord = wakeReuslt;
	}
}
