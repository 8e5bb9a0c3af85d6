/*
 * Turns a wake result from the engine into a WakeupCmdResult: the model file path in use picks one
 * of four model files, and the word ID reported by the engine picks a localized command string
 * within that model. The result carries the string as both recognizer text and wake word, with the
 * ID as its message type. Any unknown path or ID gives null.
 */
package com.iflytek.wakeup;

import android.content.Context;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.R;
import com.huawei.ziri.speech.RecognizerResult;

public class WakeupResultResolver {

	private static final String TAG = "WakeupResultResolver";
	private Context mContext = null;

	/**
	 * 主界面Model
	 */
	public static final String WAKEUP_WORD_MAIN_SCREEN = "ivModel_wakeupinMainScreen.irf";
	/**
	 * 主界面Model 唤醒字CMValue
	 */
	public static final int WAKEUP_WORD_CMVALUE_MAIN_SCREEN = 0x20;
	/**
	 * 手机来电
	 */
	public static final String WAKEUP_WORD_INCOMINGCALL_ACCEPT_REJECT = "ivModel_IncomingCall.irf";
	/**
	 * 收到消息
	 */
	public static final String WAKEUP_WORD_MSGRECEIVED_READING_CANCEL = "ivModel_MessageReceived.irf";
	/**
	 * 消息回复
	 */
	public static final String WAKEUP_WORD_MSGREPLY_CALL_CANCEL = "ivModel_MessageReply.irf";


	/**
	 * 初始化
	 * @param context 上下文
	 */
	public WakeupResultResolver(Context context){
		this.mContext = context;
	}

	/**
	 * 生成唤醒命令结果
	 * @param cmdWord 唤醒词
	 * @param msgType 识别结果类型
	 * @return 唤醒命令结果
	 */
	private WakeupCmdResult setWakeupCmdResult(String cmdWord,int msgType) {
		WakeupCmdResult result = new WakeupCmdResult(cmdWord);
		if (null != result) {
			result.setWakeupWord(cmdWord);
			result.setMsgType(msgType);
		}
		return result;
	}

	/**
	 * 格式化结果
	 *
	 * @param wakeupModel 唤醒词模块
	 * @param type 消息类型
     *
     * @return RecognizerResult 提取的识别结果
     */
	public RecognizerResult getResolverResults(String wakeupModel, int type) {
		VALog.d(TAG, "getResolverResults");
		WakeupCmdResult result = null;
		if(null == wakeupModel){
			VALog.d(TAG, "getResolverResults: wakeup Model is null");
			return result;
		}
		// Paths are compared exactly, so a path given to the manager in another form, such as with
		// a directory prefix, matches no branch and yields null.
		if(wakeupModel.equals(WAKEUP_WORD_MAIN_SCREEN)){
			VALog.d(TAG, "getResolverResults: MainScreen");
			switch(type){
			case 0:{
				result = setWakeupCmdResult(mContext.getString(R.string.mainscreen_wakeupword), type);
			}break;
			default:{
				
			}break;
			}
		}else if(wakeupModel.equals(WAKEUP_WORD_INCOMINGCALL_ACCEPT_REJECT)){
			VALog.d(TAG, "getResolverResults: IncomingCall");
			switch(type){
			case 0:{
				result = setWakeupCmdResult(mContext.getString(R.string.incomingcall_answer), type);
			}break;
			// Example: the incoming-call model with ID 1 gives the reject string and message type
			// 1.
			case 1:{
				result = setWakeupCmdResult(mContext.getString(R.string.incomingcall_reject), type);
			}break;
			default:{
				
			}break;
			}
		}else if(wakeupModel.equals(WAKEUP_WORD_MSGRECEIVED_READING_CANCEL)){
			VALog.d(TAG, "getResolverResults: MessageReceived");
			switch(type){
			case 0:{
				result = setWakeupCmdResult(mContext.getString(R.string.msgreceived_reading), type);
			}break;
			case 1:{
				result = setWakeupCmdResult(mContext.getString(R.string.msgreceived_cancel), type);
			}break;
			default:{
				
			}break;
			}
		}else if(wakeupModel.equals(WAKEUP_WORD_MSGREPLY_CALL_CANCEL)){
			VALog.d(TAG, "getResolverResults: MessageReply");
			switch(type){
			case 0:{
				result = setWakeupCmdResult(mContext.getString(R.string.msgreply_call), type);
			}break;
			case 1:{
				result = setWakeupCmdResult(mContext.getString(R.string.msgreply_cancel), type);
			}break;
			default:{
				
			}break;
			}
		}
		// A null here reaches RecognizerListener.onResult unchanged through
		// WakeupManager.handleWakeResult.
		return result;
	}
}
