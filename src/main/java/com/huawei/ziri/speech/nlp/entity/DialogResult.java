/*
 * NLP result for a question and answer exchange, tagged 8, that holds question, answer, context
 * and extra strings for a Parcel.
 */
package com.huawei.ziri.speech.nlp.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Dialog
 * 
 */
public class DialogResult extends NlpResult {

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	private String question;

	private String answer;

	private String context;

	private String extra;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getType() {
		return 8;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	/**
	 * Order is tag 8, raw text, question, answer, context, extra, tip, then status as 0 for
	 * success and 1 for failure. writeString accepts null, so unset fields pass through as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(8);
		dest.writeString(getRawText());
		dest.writeString(question);
		dest.writeString(answer);
		dest.writeString(context);
		dest.writeString(extra);
		dest.writeString(getTip());
		if (isSuccessful()) {
			dest.writeInt(0);
		} else {
			dest.writeInt(1);
		}
	}

	public static final Parcelable.Creator CREATOR = new DialogResultCreator();
}
