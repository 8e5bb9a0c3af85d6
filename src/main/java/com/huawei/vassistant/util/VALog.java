package com.huawei.vassistant.util;

import android.util.Log;

import java.lang.reflect.Field;

/**
 * VALog
 */
public final class VALog {
    /**
     * DEVELOPMENT
     */
    public static final boolean DEVELOPMENT = true;

    /**
     * sd and se print only when this is true. As a constant false, their bodies never run.
     */
    public static final boolean LOG_SECURITY_INFO = false;
    private static final String MODULE_TAG = "HwVDrive";
    private static final String TAG = "VALog";
    /**
     * sHwModuleDebug
     */
    private static boolean sHwModuleDebug = false;

    /**
     * Huawei Debug flag,can be used in this mobile phone.
     */
    private static boolean sHwDebug = false;

    /**
     * Huawei HWINFO info log flag,can be used in this phone.
     */
    private static boolean sHwInfo = true;

    static {
        // All three vendor fields are looked up before any flag is assigned. If one is missing on
        // a platform, NoSuchFieldException keeps every default: debug off, module debug off, info
        // on.
        try {
            Class<Log> logClass = Log.class;
            Field hwLog = logClass.getField("HWLog");
            Field hwModuleDebug = logClass.getField("HWModuleLog");
            Field hwInfo = logClass.getField("HWINFO");
            sHwDebug = hwLog.getBoolean(null);
            sHwInfo = hwInfo.getBoolean(null);
            sHwModuleDebug = hwModuleDebug.getBoolean(null);
            sHwDebug = sHwDebug || (sHwModuleDebug && Log.isLoggable(TAG, Log.DEBUG));
            sHwInfo = sHwInfo || (sHwModuleDebug && Log.isLoggable(TAG, Log.INFO));
            i(TAG, "HwDebug:" + sHwDebug + " HwModuleDebug:" + sHwModuleDebug);
        } catch (IllegalArgumentException e) {
            e(TAG, "error:getLogField--" + "IllegalArgumentException" + e.getMessage());
        } catch (IllegalAccessException e) {
            e(TAG, "error:getLogField--" + "IllegalAccessException" + e.getMessage());
        } catch (NoSuchFieldException e) {
            e(TAG, "error:getLogField--" + "NoSuchFieldException" + e.getMessage());
        }
    }

    /**
     * debug sd
     *
     * @param tag
     * @param info
     */
    public static void sd(String tag, String info) {
        if (LOG_SECURITY_INFO) {
            Log.d(MODULE_TAG, tag + " " + info);
        }
    }

    /**
     * se
     *
     * @param tag
     * @param info
     */
    public static void se(String tag, String info) {
        if (LOG_SECURITY_INFO) {
            Log.e(MODULE_TAG, tag + " " + info);
        }
    }

    /**
     * Returns true if logs should be printed
     */
    public static boolean isDebuggable() {
        // This reflects only the debug flag. Info logging is gated separately by sHwInfo.
        return sHwDebug;
    }

    /**
     * v
     *
     * @param tag
     * @param msg
     */
    public static void v(String tag, String msg) {
        if (!sHwDebug) {
            return;
        }
        // Every message goes out under MODULE_TAG with the caller's tag as a prefix. For example,
        // tag "AppConfig" and message "x" log "AppConfig x" under HwVDrive.
        Log.v(MODULE_TAG, tag + " " + msg);
    }

    /**
     * i
     *
     * @param tag
     * @param msg
     */
    public static void i(String tag, String msg) {
        if (!sHwInfo) {
            return;
        }
        Log.i(MODULE_TAG, tag + " " + msg);
    }

    /**
     * d
     *
     * @param tag
     * @param msg
     */
    public static void d(String tag, String msg) {
        if (!sHwDebug) {
            return;
        }
        Log.d(MODULE_TAG, tag + " " + msg);
    }

    /**
     * w
     *
     * @param tag
     * @param msg
     */
    public static void w(String tag, String msg) {
        // Warnings and errors ignore both flags and are always written.
        Log.w(MODULE_TAG, tag + " " + msg);
    }

    /**
     * e
     *
     * @param tag
     * @param msg
     */

    public static void e(String tag, String msg) {
        Log.e(MODULE_TAG, tag + " " + msg);
    }

    /**
     * e
     *
     * @param tag
     * @param msg
     * @param tr
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(MODULE_TAG, tag + " " + msg, tr);
    }
}
