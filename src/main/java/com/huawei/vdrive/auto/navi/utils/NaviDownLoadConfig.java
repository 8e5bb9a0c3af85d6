/*
 * Reads and writes a handful of named settings in the app-wide SharedPreferences file
 * "DialerConfig", opened in private mode through DriveApp.getDriveApp() on every call. Each
 * getter/setter pair shares one key constant. Getters return null for strings, or 0 for the
 * download id, when nothing is stored. Setters write with commit(), so the value is on disk before
 * they return. The class itself holds no state, so calls may come in any order.
 */
package com.huawei.vdrive.auto.navi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;

public class NaviDownLoadConfig {
    /** log TAG */
    public static final String TAG = "NaviDownLoadConfig";
    /** 配置记录文件 */
    public static final String DIALER_CONFIG_FILE_NAME = "DialerConfig";
    /** 当前正在下载的Id */
    public static final String DOWNLOADID = "mDownloadId";
    /** 当前默认导航 */
    public static final String CURRENTNAVI = "mCurrentnavi";
    /** 当前默认的摩尔导航 */
    public static final String CURRENTMLNAVI = "mCurrentMLnavi";
    /** 当前默认的FM板 */
    public static final String DEFAULTFM = "mDefaultFM";
    /** 当前通话记录 */
    public static final String CURRENTCALLLOG = "mCurrentCalllog";

    /**
     * 获取当前默认导航数据
     *
     * @return 当前默认导航名称
     */
    public static String getDefaultNavi() {
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // Returns null until setDefaultNavi has stored a name, so callers must handle null.
        String naviName = spf.getString(CURRENTNAVI, null);
        return naviName;
    }

    /**
     * 设置和保存默认导航名称
     *
     * @param naviName 当前导航名称
     */
    public static void setDefaultNavi(String naviName) {
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously on the calling thread and its success flag is ignored;
        // passing null removes the key, so the next getDefaultNavi returns null again.
        spf.edit().putString(CURRENTNAVI, naviName).commit();
    }

    /**
     * 获取文件下载Id
     *
     * @return 当前文件下载id，未保存时为0
     */
    public static Long getDownloadId() {
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // 0 stands for no stored id; the primitive result is boxed into the Long return value.
        Long sid = spf.getLong(DOWNLOADID, 0L);
        return sid;

    }

    /**
     * 存储文件下载Id
     *
     * @param downloadId 当前文件下载id
     */
    public static void setDownloadId(Long downloadId) {
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // putLong takes a primitive, so downloadId is unboxed here and a null argument throws
        // NullPointerException.
        spf.edit().putLong(DOWNLOADID, downloadId).commit();
    }

    /**
     * 获取当前默认摩尔导航数据
     *
     * @return 当前默认导航名称
     */
    public static String getDefaultMLNavi() {
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        String naviName = spf.getString(CURRENTMLNAVI, null);
        return naviName;
    }

    /**
     * 设置和保存默认摩尔导航名称
     *
     * @param naviName 当前导航名称
     */
    public static void setDefaultMLNavi(String naviName) {
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        spf.edit().putString(CURRENTMLNAVI, naviName).commit();
    }

    /**
     * 获取当前默认的FM板
     *
     * @return 当前默认FM板名称
     */
    public static String getDefaultFM() {
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        String fmName = spf.getString(DEFAULTFM, null);
        VALog.i(TAG, "getDefaultFM NAME = " + fmName);
        return fmName;
    }

    /**
     * 设置当前的默认FM板
     *
     * @param fmName FM板名称
     */
    public static void setDefaultFM(String fmName) {
        VALog.i(TAG, "setDefaultFM NAME = " + fmName);
        SharedPreferences spf = DriveApp.getDriveApp().getSharedPreferences(DIALER_CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // Same commit-and-null rule as setDefaultNavi, under the DEFAULTFM key.
        spf.edit().putString(DEFAULTFM, fmName).commit();
    }
}
