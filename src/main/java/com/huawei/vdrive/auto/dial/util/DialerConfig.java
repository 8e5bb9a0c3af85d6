package com.huawei.vdrive.auto.dial.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;

/**
 * dialer config
 *
 */
public class DialerConfig {
    /**
     * Every getter and setter here shares this one private preferences file. Renaming the file or
     * any key below makes previously stored values read back as their defaults.
     */
    public static final String DIALER_CONFIG_FILE_NAME = "DialerConfig";

    public static final String TAG = "DialerConfig";

    public static final String CURRENTTAB = "mCurrentTab";

    public static final String ALPHAPADSHOW = "isAlphaPadShow";
    public static final String DIGITSSHOW = "isDigitsShow";
    public static final String INPUT = "input";
    public static final String VOICE_SHOW = "isVoiceShow";
    /**
     * saveCurrentTabSpf
     * 
     * @param currentTab currentTab
     */
    public static void saveCurrentTabSpf(int currentTab) {
        VALog.i(TAG, "saveCurrentTabSpf " + currentTab);
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME,
                Context.MODE_PRIVATE);
        // commit() writes synchronously and blocks the caller until the file is written. Its
        // boolean result is ignored, so a failed write goes unnoticed.
        spf.edit().putInt(CURRENTTAB, currentTab).commit();
    }

    /**
     * getCurrentTabSpf
     * 
     * @return getCurrentTabSpf
     */
    public static int getCurrentTabSpf() {
        // Returns 0 when no tab was ever saved.
        int currentTab = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .getInt(CURRENTTAB, 0);
        VALog.i(TAG, "getCurrentTabSpf " + currentTab);
        return currentTab;
    }

    /**
     * get is alpha pad showed
     * 
     * @return true is showed, else is not show
     */
    public static boolean getIsAlphaPadShow() {
        boolean isAlphaPadShow = DriveApp.getDriveApp()
                .getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE).getBoolean(ALPHAPADSHOW, false);
        return isAlphaPadShow;
    }

    /**
     * set is alpha pad showed
     * 
     * @param isAlphaPadShow true is show, else is not show
     */
    public static void setIsAlphaPadShow(boolean isAlphaPadShow) {
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME,
                Context.MODE_PRIVATE);
        spf.edit().putBoolean(ALPHAPADSHOW, isAlphaPadShow).commit();
    }

    /**
     * get is num pad showed
     * 
     * @return true is show, else is not show
     */
    public static boolean getIsDigitsShow() {
        boolean isDigitsShow = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(DIGITSSHOW, false);
        return isDigitsShow;
    }

    /**
     * set is num pad need show
     * 
     * @param isDigitsShow true is show, else is not show
     */
    public static void setIsDigitsShow(boolean isDigitsShow) {
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME,
                Context.MODE_PRIVATE);
        spf.edit().putBoolean(DIGITSSHOW, isDigitsShow).commit();
    }

    /**
     * get digits input
     * 
     * @return digits input
     */
    public static String getDigitsInput() {
        // Returns null when nothing was stored or after initSpValue cleared it.
        String input = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .getString(INPUT, null);
        return input;
    }

    /**
     * set digits input
     * 
     * @param digitsInput digits input
     */
    public static void setDigitsInput(String digitsInput) {
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME,
                Context.MODE_PRIVATE);
        // Passing null removes the key, so getDigitsInput returns null again afterwards.
        spf.edit().putString(INPUT, digitsInput).commit();
    }

    /**
     * set list position
     * 
     * @param position list position
     * @param currentFlag current flag
     */
    public static void setListPosition(int position, String currentFlag) {
        VALog.i(TAG, "setListPosition =" + position);
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME,
                Context.MODE_PRIVATE);
        // currentFlag is used directly as the key, in the same file as the fixed keys above. A
        // flag equal to one of them, such as "input", would overwrite that entry.
        spf.edit().putInt(currentFlag, position).commit();
    }

    /**
     * get list position
     * 
     * @param currentFlag current flag
     * @return list position
     */
    public static int getListPosition(String currentFlag) {
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME,
                Context.MODE_PRIVATE);
        // A flag that was never saved reads as position 0.
        int currentPosition = spf.getInt(currentFlag, 0);
        VALog.i(TAG, "getListPosition =" + currentPosition);
        return currentPosition;
    }

    /**
     * init sp value
     */
    public static void initSpValue() {
        // Resets only the digits pad and its input. The tab, alpha pad, list positions and voice
        // status are kept. Each call commits on its own, so this is two separate writes.
        setIsDigitsShow(false);
        setDigitsInput(null);
    }
    /**
     * getHiVoiceShowStatus
     * 
     * @return is voice show
     */
    public static boolean getHiVoiceShowStatus() {
        // Returns false until setHiVoiceShowStatus has stored a value.
        boolean isVoiceShow = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE)
                .getBoolean(VOICE_SHOW, false);
        return isVoiceShow;
    }
    /**
     * setHiVoiceShowStatus
     * 
     * @param showed is showed
     */
    public static void setHiVoiceShowStatus(boolean showed) {
        VALog.i(TAG, "setHiVoiceShowStatus =" + showed);
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME,
                Context.MODE_PRIVATE);
        spf.edit().putBoolean(VOICE_SHOW, showed).commit();
    }
}
