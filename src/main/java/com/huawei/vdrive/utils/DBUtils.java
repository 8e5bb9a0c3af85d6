/*
 * Static helpers that read and write the driving mode's switches across several stores. These
 * stores are the VDriveSettings accessors, the platform's Settings.Global and Settings.Secure, and
 * the app's private SharedPreferences. The assistant-settings accessor holds ints, and
 * VDriveSettings.Settings holds decimal strings that are parsed back to ints. Readers turn a
 * stored value into a boolean by comparing it with 1 (2 for the sound trigger type), using a
 * default when the key is absent. The smart-start path links stores: setSupportSwitchStatus saves
 * the choice in preferences, then saveSmartStart writes the Global car-mount flag and, when it
 * turns on from another value, clears the Global cover flag.
 */
package com.huawei.vdrive.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.ziri.provider.VDriveSettings;

public class DBUtils {

    public static final String TAG = "DBUtils";

    /**
     * Content provider call names and result keys; in this class only isSupprotNavigationVD uses
     * them, passing CALL_METHOD_SUPPORT_NAVIGATION_VDRIVE and reading
     * CALL_VALUE_TYPE_NAVI_MAP_VDRIVE from the returned Bundle.
     */
    public static final String CALL_METHOD = "isVDriveOnTop";

    public static final String CALL_VALUE_TYPE_APPONTOP = "isAppOnTop";

    /**
     * provider call method used to judge whether navigation in vdrive is supported.
     */
    public static final String CALL_METHOD_SUPPORT_NAVIGATION_VDRIVE = "isSupprotNavigationVD";

    public static final String CALL_VALUE_TYPE_SUPPORT = "isOpen";

    public static final String CALL_VALUE_TYPE_NAVI_MAP_VDRIVE = "isSupportNaviMap";


    public static final String CALL_METHOD_SMART_START = "isSupportMagneticSuction";

    /**
     * Global key for the running flag, written by setVdriveLauncherRun and read back with default
     * 0 by getVdriveLauncherRun.
     */
    static final String GSETTINGS_VDRIVE_IS_RUN = "vdrive_is_run_state";

    public static final String CALL_METHOD_MLCONNECT = "isMLConnect";

    public static final String CALL_VALUE_ISCONNECT = "isConnect";

    /**
     * Global key that setCoverDisabled changes from 1 to 0.
     */
    static final String KEY_COVER_ENALBED = "cover_enabled";
    
    /**
     * Same key string as the literal that isSupportSmart and saveSmartStart pass to
     * Settings.Global.
     */
    static final String GSETTINGS_CAR_MOUNT_ENABLED = "car_mount_enabled";

    /**
     * call notification switch status.
     */
    public static boolean isInComeCallBoardCastOpen(Context context) {
        // Default 0 means an unset key reads as off; only exactly 1 counts as on, so any other
        // stored number, such as 2, also gives false.
        int isSwitchOn = VDriveSettings.VDriveAssistantSettings.getInt(
                context.getContentResolver(),
                "incoming_call_voice_broadcast_switch", 0);
        VALog.d(TAG, "isInComeCallBoardCastOpen" + isSwitchOn);
        return isSwitchOn == 1;
    }

    /**
     * incoming call voice control switch status.
     */
    public static boolean isInComeCallContralOpen(Context context) {
        // The same key name is also read and written as a decimal string through
        // VDriveSettings.Settings by isInComingCallControlBroast and
        // handleInComingCallControlBroast; this method goes through the assistant-settings
        // accessor instead.
        int isSwitchOn = VDriveSettings.VDriveAssistantSettings.getInt(
                context.getContentResolver(),
                "incoming_call_voice_control_switch", 0);
        VALog.d(TAG, "isInComeCallContralOpen" + isSwitchOn);
        return isSwitchOn == 1;
    }

    /**
     * incomingCall notify no more status.
     */
    public static boolean getIncomingCallNoMoreState(Context context) {
        // Reads the key name that saveInComingCallControlTips writes, but through the
        // assistant-settings accessor rather than the VDriveSettings.Settings accessor that the
        // writer and hasSaveInComingCallControlTips use.
        int isSwitchOn = VDriveSettings.VDriveAssistantSettings.getInt(
                context.getContentResolver(),
                "incoming_call_voice_control_switch_tips", 0);
        VALog.d(TAG, "getIncomingCallNoMoreState" + isSwitchOn);
        return isSwitchOn == 1;
    }

    /**
     * voice broadcast switch status.
     */
    public static boolean getVoiceBroadcastConfig(Context context) {
        // Here the default is 1, unlike the incoming-call switches above, so an unset key means
        // broadcast is on.
        int voicebroadcastMode = VDriveSettings.VDriveAssistantSettings.getInt(
                context.getContentResolver(),
                "BroadCast",
                1);
        VALog.d(TAG, "getVoiceBroadcastConfig voicebroadcastMode= " + voicebroadcastMode);
        return voicebroadcastMode == 1;
    }

    public static boolean isCallMsgNotifyOpen(Context context) {
        // True only when the stored text parses to 1; a NumberFormatException from
        // getCallMsgNotifyState reaches the caller.
        return 1 == getCallMsgNotifyState(context);
    }

    public static int getCallMsgNotifyState(Context context) {
        // Stored as a decimal string with default "1", so an unset key gives 1; Integer.parseInt
        // below throws NumberFormatException to the caller if the stored text is not a number.
        String msgVoiveBroadcast = VDriveSettings.Settings.getString(context.getContentResolver(),
                "vdrive_msg_notify", String.valueOf(1));
        VALog.d(TAG, "getCallMsgNotifyState msgVoiveBroadcast= " + msgVoiveBroadcast);
        return Integer.parseInt(msgVoiveBroadcast);
    }

    public static void saveMsgVoiceBroadcastState(Context context, int msgVoiveBroadcast) {
        VALog.d(TAG, "saveMsgVoiceBroadcastState msgVoiveBroadcast= " + msgVoiveBroadcast);
        // Any int is stored as its decimal text without a range check; isCallMsgNotifyOpen later
        // treats only 1 as on.
        VDriveSettings.Settings.putString(context.getContentResolver(),
                "vdrive_msg_notify",
                String.valueOf(msgVoiveBroadcast));
    }

    public static boolean isCallAutoHandfreeOpen(Context context) {
        return 1 == getCallAutoHandfreeState(context);
    }

    public static int getCallAutoHandfreeState(Context context) {
        // Default "1" means auto hands-free is on until 0 is saved; non-numeric stored text makes
        // parseInt throw to the caller.
        String callAutoHandfreeState = VDriveSettings.Settings.getString(
                context.getContentResolver(),
                "vdrive_call_auto_handfree",
                String.valueOf(1));
        VALog.d(TAG, "getCallAutoHandfreeState callAutoHandfreeState= " + callAutoHandfreeState);
        return Integer.parseInt(callAutoHandfreeState);
    }

    public static void saveCallAutoHandfreeState(Context context, int callAutoHandfreeState) {
        VALog.d(TAG, "saveCallAutoHandfreeState callAutoHandfreeState= " + callAutoHandfreeState);
        VDriveSettings.Settings.putString(context.getContentResolver(),
                "vdrive_call_auto_handfree",
                String.valueOf(callAutoHandfreeState));
    }

    public static boolean isBtConnectedAutoLaunch(Context context) {
        return 1 == getBtConnectedAutoLaunchState(context);
    }

    public static int getBtConnectedAutoLaunchState(Context context) {
        // Default "0" keeps auto launch on Bluetooth connection off until
        // saveBtConnectedAutoLaunchState stores 1; non-numeric text makes parseInt throw.
        String isBtConnectedAutoLaunchState = VDriveSettings.Settings.getString(
                context.getContentResolver(),
                "vdrive_auto_open_by_bt_connected",
                String.valueOf(0));
        VALog.d(TAG, "getBtConnectedAutoLaunchState btAutoLaunch= "
                + isBtConnectedAutoLaunchState);
        return Integer.parseInt(isBtConnectedAutoLaunchState);
    }

    public static void saveBtConnectedAutoLaunchState(Context context, int isBtConnectedAutoLaunch) {
        VALog.d(TAG, "saveBtConnectedAutoLaunchState isBtConnectedAutoLaunch= "
                + isBtConnectedAutoLaunch);
        VDriveSettings.Settings.putString(context.getContentResolver(),
                "vdrive_auto_open_by_bt_connected",
                String.valueOf(isBtConnectedAutoLaunch));
    }

    /**
     * The stored int is returned unchecked; the area-based VocabPackMan constant applies only
     * while the key is absent.
     */
    public static int getLanguageType(Context context) {
        // one shot language, defaulting by area.
        return VDriveSettings.VDriveAssistantSettings.getInt(context.getContentResolver(),
                "oneshot_language",
                CommonUtils.IS_CHINA_AREA ? VocabPackMan.VALUE_LANGUAGE_CN : VocabPackMan.VALUE_LANGUAGE_EN);
    }

    /**
     * VA incoming call broadcast anytime.
     *
     * @param mode incomingCallVoiceBroadcastMode
     * @return true if the mode is broadcast anytime
     */
    public static boolean isVAIncomingCallBroadcastAnyTime(int mode) {
        // With getVAIncomingCallVoiceBroadcast defaulting to 0, an unset mode gives false here,
        // and a stored 1 gives true.
        return mode == 1;
    }

    public static int getVAIncomingCallVoiceBroadcast(Context context) {
        int broadcastMode = VDriveSettings.VDriveAssistantSettings.getInt(
                context.getContentResolver(),
                "incoming_call_voice_broadcast_mode",
                0);
        VALog.d(TAG, "getVAIncomingCallVoiceBroadcast broadcastMode= " + broadcastMode);
        return broadcastMode;
    }

    public static void updateIncomingCallVoiceBroadcastToVADB(Context context, String mode) {
        VALog.d(TAG, "updateIncomingCallVoiceBroadcastToVADB, value= " + mode);
        // The mode is stored as text under the key that getVAIncomingCallVoiceBroadcast reads with
        // getInt, so passing "1" is what later makes isVAIncomingCallBroadcastAnyTime true.
        VDriveSettings.VDriveAssistantSettings.putString(
                context.getContentResolver(),
                "incoming_call_voice_broadcast_mode", mode);
    }

    /**
     * check if the SoundTrigger is opened.
     */
    public static boolean isSoundTriggerOpen(Context context) {
        boolean isOpen = false;
        try {
            // This getInt takes no default: when the key is absent it throws
            // SettingNotFoundException, caught below, so a missing key reads as closed.
            int value = VDriveSettings.SystemSettings.getInt(context.getContentResolver(),
                    "hw_soundtrigger_enabled");
            VALog.d(TAG, "isSoundTriggerOpen isOpen = " + value);
            isOpen = value == 1;
        } catch (Settings.SettingNotFoundException e) {
            VALog.w(TAG, "hw_soundtrigger_enabled is not foud in SystemSettings");
        }
        return isOpen;
    }

    /**
     * To check whether the SoundTrigger is set by the user.
     */
    public static boolean isSoundTriggerUserSet(Context context) {
        boolean isUserSet = false;
        try {
            int value = VDriveSettings.SystemSettings.getInt(context.getContentResolver(),
                    "hw_soundtrigger_type");
            VALog.d(TAG, "isSoundTriggerUserSet triggerType = " + value);
            // Only trigger type 2 counts as set by the user; any other value, or a missing key
            // caught below, gives false.
            isUserSet = value == 2;
        } catch (Settings.SettingNotFoundException e) {
            VALog.w(TAG, "hw_soundtrigger_enabled is not foud in SystemSettings");
        }
        return isUserSet;
    }

    /**
     * voice broadcast status.
     *
     * @param context notify voice broadcast status.
     */
    public static boolean isVoiceBroast(Context context) {
        // Default "0" means unset reads as off; stored text that is not a number is caught below
        // and also reads as off instead of throwing.
        String result = VDriveSettings.Settings.getString(context.getContentResolver(),
                "voice_broadcast_switch_state",
                String.valueOf(0));
        boolean isVoiceBroast = false;
        try {
            isVoiceBroast = 1 == Integer.parseInt(result);
        }catch (NumberFormatException e){
            VALog.w(TAG, "isVoiceBroast" + e.getMessage());
        }
        VALog.d(TAG, "isVoiceBroast->isVoiceBroast = " + isVoiceBroast);
        return isVoiceBroast;
    }

    /**
     * voice broadcast status.
     *
     * @param context  update voice broadcast status.
     * @param newValue 1 is open or 0 is close.
     */
    public static void handleVoiceBroast(Context context, int newValue) {
        VALog.d(TAG, "handleVoiceBroast->value = " + newValue);
        VDriveSettings.Settings.putString(context.getContentResolver(),
                "voice_broadcast_switch_state", String.valueOf(newValue));
    }

    /**
     * call message broadcast setting status.
     *
     * @param context notify sms and call broadcast status.
     */
    public static boolean isCallOrMsgBroast(Context context) {
        // Default "1" means unset reads as on, yet stored text that is not a number falls through
        // the catch to false.
        String result = VDriveSettings.Settings.getString(context.getContentResolver(),
                "call_message_broadcast_switch_state", String.valueOf(1));
        boolean isCallOrMsgBroast = false;
        try {
            isCallOrMsgBroast = 1 == Integer.parseInt(result);
        }catch (NumberFormatException e){
            VALog.w(TAG, "isCallOrMsgBroast" + e.getMessage());
        }
        VALog.d(TAG, "isCallOrMsgBroast->isCallOrMsgBroast = " + isCallOrMsgBroast);
        return isCallOrMsgBroast;
    }

    /**
     * call message broadcast setting status.
     *
     * @param context  update sms and call broadcast status.
     * @param newValue 1 is open or 0 is close.
     */
    public static void handleCallOrMsgBroast(Context context, int newValue) {
        VALog.i(TAG, "handleCallOrMsgBroast->value = " + newValue);
        VDriveSettings.Settings.putString(context.getContentResolver(),
                "call_message_broadcast_switch_state", String.valueOf(newValue));
    }

    /**
     * incoming call broadcast voice setting status.
     *
     * @param context notify incoming call broadcast voice status.
     */
    public static boolean isInComingCallControlBroast(Context context) {
        // Default "0"; stored text that is not a number is caught and reads as off, unlike
        // getCallMsgNotifyState, which lets the exception through.
        String result = VDriveSettings.Settings.getString(context.getContentResolver(),
                "incoming_call_voice_control_switch", String.valueOf(0));
        boolean isInComingCallControlBroast = false;
        try {
            isInComingCallControlBroast = 1 == Integer.parseInt(result);
        }catch (NumberFormatException e){
            VALog.w(TAG, "hasSaveInComingCallControlTips" + e.getMessage());
        }
        VALog.d(TAG, "isInComingCallControlBroast->isInComingCallControlBroast = "
                + isInComingCallControlBroast);
        return isInComingCallControlBroast;
    }

    /**
     * incoming call broadcast voice setting status.
     *
     * @param context update incoming call broadcast voice status.
     * @param mode    1 is open or 0 is close
     */
    public static void handleInComingCallControlBroast(Context context, int mode) {
        VALog.d(TAG, "handleInComingCallControlBroast->value = " + mode);
        VDriveSettings.Settings.putString(context.getContentResolver(),
                "incoming_call_voice_control_switch", String.valueOf(mode));
    }

    /**
     * incoming call voice control tips status.
     *
     * @param context  update incoming call voice control tips status.
     * @param newValue 1 is open or 0 is close.
     */
    public static void saveInComingCallControlTips(Context context, int newValue) {
        // Read back by hasSaveInComingCallControlTips through the same accessor, where only 1
        // counts as saved.
        VDriveSettings.Settings.putString(context.getContentResolver(),
                "incoming_call_voice_control_switch_tips", String.valueOf(newValue));
    }

    /**
     * has the tips been saved.
     *
     * @param context read incoming call voice control tips status.
     */
    public static boolean hasSaveInComingCallControlTips(Context context) {
        boolean isSwitchOn = false;
        try {
            // Both the read and the parse sit inside the try, so non-numeric text gives false;
            // default "0" means the tips count as not saved.
            String result = VDriveSettings.Settings.getString(context.getContentResolver(),
                    "incoming_call_voice_control_switch_tips", String.valueOf(0));
            isSwitchOn = 1 == Integer.parseInt(result);
            VALog.d(TAG, "hasSaveInComingCallControlTips isSwitchOn = " + isSwitchOn);
        }catch (NumberFormatException e){
            VALog.w(TAG, "hasSaveInComingCallControlTips" + e.getMessage());
        }
        return isSwitchOn;
    }

    /**
     * check if support smart start.
     */
    public static boolean isSupportSmart(Context context) {
        // Reads the platform Global key directly with default 0; this is the value saveSmartStart
        // writes, and only 1 means supported.
        int car_count = Settings.Global.getInt(context.getContentResolver(), "car_mount_enabled", 0);
        return car_count == 1;
    }

    public static void setSupportSwitchStatus(Context context, boolean isSupport) {
        // The preferences file is named after this package and is private; commit writes it
        // synchronously before saveSmartStart mirrors the choice into the Global car-mount flag as
        // 1 or 0.
        SharedPreferences mSharedPreferences =
            context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor mPreEditor = mSharedPreferences.edit();
        mPreEditor.putBoolean("suppot_switch_status", isSupport);
        mPreEditor.commit();
        saveSmartStart(context, isSupport ? 1 : 0);
    }

    public static void setCurrentSmartAPPId(Context context, int receiverApp) {
        // Shares the preferences file with setSupportSwitchStatus; getCurrentSmartAPPId returns 0
        // until this has been called.
        SharedPreferences mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor mPreEditor = mSharedPreferences.edit();
        mPreEditor.putInt("current_selector_smartapp", receiverApp);
        mPreEditor.commit();
    }

    public static int getCurrentSmartAPPId(Context context) {
        SharedPreferences mSharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        int appId = mSharedPreferences.getInt("current_selector_smartapp", 0);
        return appId;
    }

    public static boolean isEMUI50() {
        // Uses the application context from DriveApp rather than one passed in.
        Context context = DriveApp.getDriveApp();
        boolean isBack = false;
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
            int versioncode = pi.versionCode;
            VALog.d(TAG, "isEMUI50->versioncode = " + versioncode);
            // The result depends only on the parity of this package's own version code: 1002 gives
            // true, 1001 gives false, and a NameNotFoundException leaves it false.
            if (versioncode % 2 == 0) {
                isBack = true;
            } else {
                isBack = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            VALog.w(TAG, "isEMUI50->NameNotFoundException msg = " + e.getMessage());
        }
        return isBack;
    }

    public static void saveSmartStart(Context context, int isStart) {
        // update KEY_COVER_ENALBED start
        int car_count = Settings.Global.getInt(context.getContentResolver(), "car_mount_enabled", 0);
        // The old value is read before the write below so the change can be detected: with
        // car_mount_enabled at 0 and isStart 1, setCoverDisabled runs first; if it was already 1,
        // or isStart is 0, only the write happens.
        if (car_count != 1 && isStart == 1) {
            setCoverDisabled(context);
        }
        // update KEY_COVER_ENALBED end
        Settings.Global.putInt(context.getContentResolver(), "car_mount_enabled",
            isStart);
    }

    public static boolean isSupprotNavigationVD() {
        boolean result = false;
        try {
            // Asks the assistant provider through ContentResolver.call; a null Bundle keeps false,
            // and any exception, such as a missing provider, is logged and also gives false.
            Uri serviceUri = VDriveSettings.VDriveAssistantSettings.VACONTENT_URI;
            Context context = DriveApp.getDriveApp();
            Bundle bundle = context.getContentResolver().call(serviceUri, CALL_METHOD_SUPPORT_NAVIGATION_VDRIVE, null, null);
            if (bundle != null) {
                result = bundle.getBoolean(CALL_VALUE_TYPE_NAVI_MAP_VDRIVE, false);
            }
        } catch (Exception e) {
            VALog.w(TAG, "  " + e.getMessage());
        }
        return result;
    }

    /**
     * set location mode.
     *
     * @param mode location mode value
     */
    public static void setLocationMode(Context context, int mode) {
        VALog.d(TAG, "setLocationMode -> begin. to set location mode: " + mode);
        // Writing a Secure setting needs the WRITE_SECURE_SETTINGS permission; without it the
        // platform throws SecurityException, which is not caught here.
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, mode);
    }

    public static void setVdriveLauncherRun(Context context , int isrun){
        VALog.i(TAG,"setVdriveLauncherRun -> isrun " + isrun);
        Settings.Global.putInt(context.getContentResolver(),GSETTINGS_VDRIVE_IS_RUN,isrun);
    }

    public static int getVdriveLauncherRun(Context context){
        return Settings.Global.getInt(context.getContentResolver(),GSETTINGS_VDRIVE_IS_RUN,0);
    }

    public static void setCoverDisabled(Context context) {
        // Default 1 makes an absent key count as enabled, so 0 gets written; only an exact 1 is
        // changed, and any other value stays as it is.
        int value = Settings.Global.getInt(context.getContentResolver(), KEY_COVER_ENALBED, 1);
        VALog.i(TAG,"setCoverDisabled -> value " + value);
        if (value == 1) {
            Settings.Global.putInt(context.getContentResolver(), KEY_COVER_ENALBED, 0);
        }
    }
}
