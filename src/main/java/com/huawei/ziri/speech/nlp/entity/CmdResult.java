/*
 * NLP result for a command, tagged 13, that carries the command text through a Parcel.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdResult extends NlpResult{

	
	private String command;
	
	
	
	public String getCommand() {
		return command;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getType() {
		return 13;
	}
	
	
	public void setCommand(String command) {
		this.command = command;
	}

	/**
	 * Order is tag 13, raw text, command, tip, then status as 0 for success and 1 for failure;
	 * unlike AppResult, raw text comes before the payload.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(13);
		dest.writeString(getRawText());
		dest.writeString(command);
		dest.writeString(getTip());
		
		if(isSuccessful()){
			dest.writeInt(0);
		}else{
			dest.writeInt(1);
		}
		

	}
	
	
	
	public static final Parcelable.Creator CREATOR = new CmdResultCreator();

}
