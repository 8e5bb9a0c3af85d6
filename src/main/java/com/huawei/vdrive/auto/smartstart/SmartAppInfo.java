/*
 * Holds one choice in the smart-start list: an icon resource id, a title, whether it is the
 * selected choice, and a smart id matching one of the SMART_VDRIVE_ constants. It does not
 * override equals, so list lookups such as indexOf match by reference.
 */
package com.huawei.vdrive.auto.smartstart;

public class SmartAppInfo {
	
	private int mSmartId;//0：main 1 music 2.Nav
	private int mIconId;
	private String mSmartAppTitle;
	private boolean mIsSelector;
	public static final int SMART_VDRIVE_HOME_APP = 0;	
	public static final int SMART_VDRIVE_MUSIC_APP = 1;
	public static final int SMART_VDRIVE_NAVIGATION_APP = 2;	
	public static final int SMART_VDRIVE_FM_APP = 3;
	
    public SmartAppInfo() {

    }

    /**
     * The arguments come in a different order from the fields: icon, title, selected flag, then
     * id.
     */
    public SmartAppInfo(int iconId, String smartAppTitle, boolean isSelector, int smartId) {
    	 setmIconId(iconId);
    	 setmSmartAppTitle(smartAppTitle);
    	 setmIsSelector(isSelector);
    	 setmSmartId(smartId);
    }

	public int getmIconId() {
		return mIconId;
	}

	public void setmIconId(int mIconId) {
		this.mIconId = mIconId;
	}

	public String getmSmartAppTitle() {
		return mSmartAppTitle;
	}

	public void setmSmartAppTitle(String mSmartAppTitle) {
		this.mSmartAppTitle = mSmartAppTitle;
	}

	public boolean ismIsSelector() {
		return mIsSelector;
	}

	public void setmIsSelector(boolean mIsSelector) {
		this.mIsSelector = mIsSelector;
	}
	
	public int getmSmartId() {
		return mSmartId;
	}

	public void setmSmartId(int mSmartId) {
		this.mSmartId = mSmartId;
	}

}
