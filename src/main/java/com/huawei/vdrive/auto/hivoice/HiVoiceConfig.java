/*
 * Stores and clears voice-assistant state in the app's private "HiVoiceConfig" SharedPreferences
 * file. The two clear methods remove separate groups of keys. setContact and setContactT each save
 * one contact name under its own key, and getContact and getContactT read those keys back.
 * clearVoiceContactSharedPref removes both names. Every write uses commit, so it finishes before
 * the method returns.
 */
package com.huawei.vdrive.auto.hivoice;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;

public class HiVoiceConfig {
    private static String TAG = "HiVoiceConfig";

    /**
     * Name of the preferences file shared by every method here, whether reached through the
     * application or a caller's Context.
     */
    public static final String HIVOICE_CONFIG = "HiVoiceConfig";
    public static final String MIC_CURRENT_STATE = "MicCurrentState";
    public static final String ROBOTO_TIPS = "roboto_tips";
    public static final String IS_ROBOTO_TIPS_SHARE_LOCATION = "is_roboto_tips_share_location";

    public static final String ACTION_MODE = "action_mode";

    public static final String HELP_SHOW_CONTACT = "show_contact";
    public static final String HELP_SHOW_CONTACT_TWO = "show_contact_two";

    public static final String ROBOTO_TIPS_CONTACT_MULT = "roboto_tips_contact_mult";
    public static final String IS_ROBOTO_TIPS_CONTACT_MULT = "is_roboto_tips_contact_mult";

    /**
     * Removes the mic state, tips and action-mode keys. It leaves the two contact names and the
     * contact-mult keys untouched, so those survive this reset.
     */
    public static void clearVoiceSharedPref() {
        VALog.d(TAG, "clearVoiceSharedPref");
        // Uses the application context, so this can be called without a Context argument and still
        // hits the same file as the Context-based methods.
        SharedPreferences settings = DriveApp.getDriveApp().getSharedPreferences(HiVoiceConfig.HIVOICE_CONFIG,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(HiVoiceConfig.MIC_CURRENT_STATE);
        editor.remove(HiVoiceConfig.ROBOTO_TIPS);
        editor.remove(HiVoiceConfig.IS_ROBOTO_TIPS_SHARE_LOCATION);

        editor.remove(HiVoiceConfig.ACTION_MODE);
        // commit writes synchronously and blocks the calling thread, so any read after this
        // returns no longer sees the removed keys.
        editor.commit();
    }

    public static void clearVoiceContactSharedPref() {
        VALog.d(TAG, "clearVoiceContactSharedPref");
        SharedPreferences settings =
                DriveApp.getDriveApp().getSharedPreferences(HiVoiceConfig.HIVOICE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(HiVoiceConfig.HELP_SHOW_CONTACT);
        editor.remove(HiVoiceConfig.HELP_SHOW_CONTACT_TWO);
        editor.commit();
    }

    /**
     * 设置联系人名字
     */
    public static void setContact(final Context context, final String name) {
        SharedPreferences hiVoiceConfig = context.getSharedPreferences(HiVoiceConfig.HIVOICE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor hiVoiceConfigEditor = hiVoiceConfig.edit();
        hiVoiceConfigEditor.putString(HiVoiceConfig.HELP_SHOW_CONTACT, name);
        hiVoiceConfigEditor.commit();
    }

    /**
     * 获取联系人名字
     */
    public static String getContact(final Context context) {
        SharedPreferences hiVoiceConfig = context.getSharedPreferences(HiVoiceConfig.HIVOICE_CONFIG, Context.MODE_PRIVATE);
        // Returns null when no name was ever stored or after clearVoiceContactSharedPref removed
        // it.
        final String name = hiVoiceConfig.getString(HiVoiceConfig.HELP_SHOW_CONTACT, null);
        return name;
    }

    /**
     * 设置联系人名字
     */
    public static void setContactT(final Context context, final String name) {
        SharedPreferences hiVoiceConfig = context.getSharedPreferences(HiVoiceConfig.HIVOICE_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor hiVoiceConfigEditor = hiVoiceConfig.edit();
        hiVoiceConfigEditor.putString(HiVoiceConfig.HELP_SHOW_CONTACT_TWO, name);
        hiVoiceConfigEditor.commit();
    }

    /**
     * 获取联系人名字
     */
    public static String getContactT(final Context context) {
        SharedPreferences hiVoiceConfig = context.getSharedPreferences(HiVoiceConfig.HIVOICE_CONFIG, Context.MODE_PRIVATE);
        final String name = hiVoiceConfig.getString(HiVoiceConfig.HELP_SHOW_CONTACT_TWO, null);
        return name;
    }
}
