/*
 * Holds the data behind one row of the settings list: a key, a title and a summary, plus flags for
 * an icon, a switch and its checked state, a divider-only row and the bottom line. Rows are
 * identified by key alone, and the adapter relies on this when it looks a row up through equals.
 */
package com.huawei.vdrive.auto.settings;

public class SettingsInfo {

    private String title;
    private String summary;
    private boolean isIcon;
    private boolean isSwitchBt;
    private boolean isCheck;
    private String key;
    private boolean isShowRegionLine;
    private boolean isShowBottomLine;

    /**
     * Keys that identify particular rows; equality between rows depends only on the key.
     */
    public static final String NAVIGATION_APPS = "settings_navigation_apps";
    public static final String FM_APPS = "settings_fm_apps";
    public static final String IP_SETTING = "settings_network_ip";
    public static final String ALLOW_SMS_BROADCAST = "settings_sms_voice_broadcast";
    public static final String ALLOW_BT_CONNECTED_AUTO_LAUNCH = "settings_bt_connected_auto_launch";
    public static final String TIPS_HELP = "settings_TIPS_AND_HELP";
    public static final String ABOUT_SETTING = "settings_about";
    public static final String HUAWEI_SMART_SUPPORT = "huawei_smart_support";
    
    public static final int FM_START_FROM_FIRST = 0;
    public static final int FM_START_FROM_NOSETTINGS = 1;
    public static final int FM_START_FROM_SETTINGS = 2;
    
    /**
     * Leaves every field at its default, null strings and false flags, which the adapter shows as
     * a row with no icon, an invisible switch, a hidden summary and a visible bottom line.
     */
    public SettingsInfo() {

    }

    /**
     * isShowBottomLine is left false here, so the adapter still shows this row's bottom line.
     */
    public SettingsInfo(String key,String title, String summary, boolean isIcon, boolean isSwitchBt, boolean isCheck) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.isIcon = isIcon;
        this.isSwitchBt = isSwitchBt;
        this.isCheck = isCheck;
        this.isShowRegionLine = false;
    }

    public SettingsInfo(String key,String title, String summary, boolean isIcon, boolean isSwitchBt, boolean isCheck, boolean isShowRegionLine) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.isIcon = isIcon;
        this.isSwitchBt = isSwitchBt;
        this.isCheck = isCheck;
        this.isShowRegionLine = isShowRegionLine;
    }

    public SettingsInfo(String key,String title, String summary, boolean isIcon, boolean isSwitchBt, boolean isCheck, boolean isShowRegionLine, boolean isShowBottomLine) {
        this.key = key;
        this.title = title;
        this.summary = summary;
        this.isIcon = isIcon;
        this.isSwitchBt = isSwitchBt;
        this.isCheck = isCheck;
        this.isShowRegionLine = isShowRegionLine;
        this.setShowBottomLine(isShowBottomLine);
    }
    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isIcon() {
        return isIcon;
    }

    public void setIcon(boolean isIcon) {
        this.isIcon = isIcon;
    }

    public boolean isSwitchBt() {
        return isSwitchBt;
    }

    public void setSwitchBt(boolean isSwitchBt) {
        this.isSwitchBt = isSwitchBt;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Two rows are equal when this row's key is non-null and equals the other's key; title,
	 * summary, flags and checked state are ignored. A row with a null key equals nothing, so
	 * indexOf never finds it.
	 */
	@Override
    public boolean equals(Object o) {
        boolean result = false;
        if(o instanceof SettingsInfo){
            SettingsInfo info = (SettingsInfo) o;
            if(getKey()!=null&&getKey().equals(info.key)){
                result = true;
            }
        }
        return result;
    }

    /**
     * Hashes the key to stay consistent with equals; a row with a null key falls back to identity
     * hashing, which fits because such a row equals nothing.
     */
    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : super.hashCode();
    }

    public boolean isShowRegionLine() {
        return isShowRegionLine;
    }

    public void setShowRegionLine(boolean isShowRegionLine) {
        this.isShowRegionLine = isShowRegionLine;
    }

    public boolean isShowBottomLine() {
        return isShowBottomLine;
    }

    public void setShowBottomLine(boolean isShowBottomLine) {
        this.isShowBottomLine = isShowBottomLine;
    }
}
