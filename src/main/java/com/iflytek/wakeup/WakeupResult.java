/*
 * Parcelable wake result holding a wake word and its message type. writeToParcel writes the int
 * then the string, and the Parcel constructor reads them back in that same order, so the two must
 * change together; CREATOR rebuilds instances through WakeupResultCreator.
 */
package com.iflytek.wakeup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *可序列化的语音唤醒结果。
 */
public class WakeupResult implements Parcelable {
	private String mWakeupWord;
	private int mWakeupMsgType;

	/**
	 * 无参数构造函数
	 */
	public WakeupResult() {
	}
    /**
     * 构造函数
     * @param in
     *            序列化的唤醒结果
     */
    public WakeupResult(Parcel in) {
		// Reads in the order writeToParcel writes: type first, then word.
		mWakeupMsgType = in.readInt();
		mWakeupWord = in.readString();
    }
    
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 唤醒结果序列化。
	 * @param dest
	 *            目标Parcel。
	 * @param flags
	 *            标记。
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mWakeupMsgType);
		dest.writeString(mWakeupWord);
    
	}

	public int getMsgType(){
		return mWakeupMsgType;
	}
	public String getWakeupWord(){
		return mWakeupWord;
	}

	public void setMsgType(int msgType){
		mWakeupMsgType = msgType;
	}
	public void setWakeupWord(String wakeReuslt){
		mWakeupWord = wakeReuslt;
	}
	/**
     * 唤醒结果反序列化。
     */
    public static final Creator CREATOR = new WakeupResultCreator();
    private static final String TAG = "WakeupResult";
}
