package com.huawei.vdrive.ui;

/**
 * MicBtnOnclickListener
 *
 */
public interface MicBtnOnclickListener {
	/**
	 * onClick
	 * @param text text
	 */
	void onClick(String text);
}
