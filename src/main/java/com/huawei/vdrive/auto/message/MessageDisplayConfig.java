package com.huawei.vdrive.auto.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;

/**
 * Class that provides config info.
 */
public class MessageDisplayConfig {
    private static final String TAG = "MessageDisplayConfig";
    public static final String MESSAGE_DISPLAY_CONFIG = "MessageDisPlayConfig";
    private static final String MESSAGE_DISPLAY_CONTACT_NAME = "message_display_contact_name";
    private static final String MESSAGE_DISPLAY_CONTACT_NUMBER = "message_display_contact_number";
    private static final String MESSAGE_DISPLAY_SMSBODY = "message_display_smsbody";
    private static final String MESSAGE_SHOW_IS_CALL_ENABLE = "message_show_isCallEnable";
    private static final String MESSAGE_SHOW_CURRENT_STATUS = "message_show_currentStatus";
    public static final String MESSAGE_CONTACT = "Message_Contact";
    private static final String TURE = "1";
    private static final String FALSE = "0";

    /**
     * use to set contact name which needs to display.
     * @param context context.
     * @param name contact name.
     */
    public static void setContactName(Context context, String name) {
        // Name and number go to a file named after the package, not MESSAGE_DISPLAY_CONFIG.
        // Passing null removes the key, and the getter then returns null.
        setStringToSP(context, context.getPackageName(), MESSAGE_DISPLAY_CONTACT_NAME, name);
    }

    /**
     * use to get contact name which needs to display.
     * @return contact name.
     */
    public static String getContactName(Context context) {
        String strContactName = getStringFromSP(context, context.getPackageName(), MESSAGE_DISPLAY_CONTACT_NAME, null);
        return strContactName;
    }

    /**
     * use to set contact number which needs to display.
     * @param context context.
     * @param number number.
     */
    public static void setContactNumber(Context context, String number) {
        setStringToSP(context, context.getPackageName(), MESSAGE_DISPLAY_CONTACT_NUMBER, number);
    }

    /**
     * use to get contact number which needs to display.
     * @return contact number.
     */
    public static String getContactNumber(Context context) {
        String strContactNumber = getStringFromSP(context, context.getPackageName(), MESSAGE_DISPLAY_CONTACT_NUMBER, null);
        return strContactNumber;
    }

    /**
     * use to set sms body which needs to display.
     * @param context context.
     * @param body body.
     */
    public static void setSmsbody(Context context, String body) {
        setStringToSP(context, MESSAGE_DISPLAY_CONFIG, MESSAGE_DISPLAY_SMSBODY, body);
    }

    /**
     * use to get sms body which needs to display.
     * @return sms body.
     */
    public static String getSmsbody(Context context) {
        String strSmsBody = getStringFromSP(context, MESSAGE_DISPLAY_CONFIG, MESSAGE_DISPLAY_SMSBODY, null);
        return strSmsBody;
    }

    /**
     * use to set enable call flag which needs to display.
     * @param enable enable.
     */
    public static void setIsCallEnable(Context context, Boolean enable) {
        // Stored as "1" or "0". A null Boolean throws NullPointerException when unboxed.
        setStringToSP(context, MESSAGE_DISPLAY_CONFIG, MESSAGE_SHOW_IS_CALL_ENABLE, enable ? TURE : FALSE );
    }

    /**
     * use to get enable call flag which needs to display.
     * @return enable flag.
     */
    public static Boolean getIsCallEnable(Context context) {
        // An unset flag defaults to "1", so calls count as enabled until set otherwise. Any stored
        // text other than "1" reads as false.
        String isEnable = getStringFromSP(context, MESSAGE_DISPLAY_CONFIG, MESSAGE_SHOW_IS_CALL_ENABLE, TURE );
        return TURE.equals(isEnable);
    }
    /**
     * use to set current status
     * @param status status.
     */
    public static void setCurrentStatus(Context context, int status) {
        setStringToSP(context, MESSAGE_DISPLAY_CONFIG, MESSAGE_SHOW_CURRENT_STATUS, String.valueOf(status));
    }

    /**
     * use to get current Status which needs to display.
     * @return status.
     */
    public static int getmCurrentStatus(Context context) {
        // Defaults to "0", so an unset status reads as 0. A value written by setCurrentStatus
        // always parses back, for example -3 is stored as "-3".
        String strSmsBody = getStringFromSP(context, MESSAGE_DISPLAY_CONFIG, MESSAGE_SHOW_CURRENT_STATUS, String.valueOf(FALSE));
        // Throws NumberFormatException if the key holds non-numeric text.
        return Integer.parseInt(strSmsBody);
    }

    /**
     * use to get string from SP
     * @param context context.
     * @param fileName packagename/filename.
     * @param key key.
     * @param value default value.
     * @return String.
     */
    public static String getStringFromSP(Context context, String fileName, String key, String value) {
        SharedPreferences firstRunPref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The default is returned only when the key is absent, not when the stored string is
        // empty.
        String language = firstRunPref.getString(key, value);
        return language;
    }

    /**
     * use to set string to SP
     * @param context context.
     * @param fileName packagename/filename.
     * @param key key.
     * @param value value.
     */
    public static void setStringToSP(Context context, String fileName, String key, String value) {
        VALog.d(TAG, "setStringToSP fileName = " + fileName +", key = " + key);
        SharedPreferences.Editor firstRunPrefEditor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        firstRunPrefEditor.putString(key, value);
        // commit writes synchronously on the calling thread. Its success result is not checked.
        firstRunPrefEditor.commit();
    }

    public static void clearMessageSharedPref() {
        VALog.d("TAG", "clearMessageSharedPref------>>>>");
        // The MESSAGE_DISPLAY_CONFIG file is cleared, and the last sender's name and number too.
        SharedPreferences preferences = DriveApp.getDriveApp().getSharedPreferences(MESSAGE_DISPLAY_CONFIG,
                Context.MODE_PRIVATE);
      SharedPreferences.Editor preferencesEdit = preferences.edit();
        preferencesEdit.clear().commit();
        setContactName(DriveApp.getDriveApp(), null);
        setContactNumber(DriveApp.getDriveApp(), null);
    }

    public static <T> void saveObject(String sprefName, T t) {
        // A non-Serializable value is skipped without any write, so an earlier saved object stays
        // in place.
        if (!(t instanceof Serializable)) {
            VALog.i(TAG, "saveObject not Serializable");
            return;
        }
        VALog.i(TAG, "saveObject t = " + t);
        SharedPreferences preferences = DriveApp.getDriveApp().getSharedPreferences(sprefName,
                Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(t);
            // NO_WRAP yields a single-line string and must match the flag readObject uses to
            // decode.
            String contact_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.NO_WRAP), "UTF-8");
            VALog.i(TAG, "saveObject->>contact_Base64 = " + contact_Base64);
            SharedPreferences.Editor editor = preferences.edit();
            // Every object shares the MESSAGE_CONTACT key, so each preference file holds one saved
            // object and a new save replaces it.
            editor.putString(MESSAGE_CONTACT, contact_Base64);
            editor.commit();
            VALog.i(TAG, "save sucessfull");
        } catch (IOException msg) {
            VALog.w(TAG, "saveObject->>msg = " + msg.getMessage());
        }
    }

    /**
     * t only selects the type and passes the Serializable check. Its contents are never read.
     */
    public static <T> T readObject(String sprefName, T t) {
        if (!(t instanceof Serializable)) {
            VALog.i(TAG, "saveObject not Serializable");
            return null;
        }
        VALog.i(TAG, "readObject");
        T result = null;
        SharedPreferences preferences = DriveApp.getDriveApp().getSharedPreferences(sprefName,
                Context.MODE_PRIVATE);
        // With nothing saved, "" decodes to an empty array. ObjectInputStream then throws
        // EOFException and null is returned.
        String productBase64 = preferences.getString(MESSAGE_CONTACT, "");
        VALog.i(TAG, "readObject productBase64 = " + productBase64);
        byte[] base64;
        try {
            base64 = Base64.decode(productBase64.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException msg) {
            VALog.i(TAG, "saveObject->>msg = " + msg.getMessage());
            return null;
        }
        //读取字节
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        //封装到ObjectInputStream流中
        try {
            ObjectInputStream bis = new ObjectInputStream(bais);
            // The cast is unchecked. If a different type was saved, ClassCastException surfaces at
            // the caller's assignment, not here.
            result = (T)bis.readObject();
            VALog.i(TAG, "readObject result = " + result);
        } catch (StreamCorruptedException e) {
            VALog.w(TAG, "readObject->>StreamCorruptedException = " + e.getMessage());
        } catch (IOException e) {
            VALog.w(TAG, "readObject->>IOException = " + e.getMessage());
        } catch (ClassNotFoundException e) {
            VALog.w(TAG, "readObject->>ClassNotFoundException = " + e.getMessage());
        }
        // null on every failure path, so callers must handle null.
        return result;
    }

}
