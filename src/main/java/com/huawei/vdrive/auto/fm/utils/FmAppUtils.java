/*
 * Keeps parallel lookup tables for the FM audio apps the car mode can offer for download: package
 * name, label, grid item, icon resource ids, apk file name, download URL and displayed size text.
 * Every getter takes an app index, checks it against FM_NUMS and returns that index's entry, or
 * null or 0 when the index is out of range.
 */
package com.huawei.vdrive.auto.fm.utils;

import com.huawei.vdrive.R;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * 调频应用资源统一管理类
 */

public class FmAppUtils {
    private static final String TAG = "FmAppUtils";
    // 调频app数量
    public static final int FM_NUMS = 1;
    public static final int APP_ID_ONE = 0;
    public static final int APP_ID_TWO = 1;
    public static final String KLFM = "com.itings.myradio.mirrorlink.volkswagen";
    public static final String XMLY = "com.ximalaya.ting.android.car";

    /**
     * The arrays are parallel and indexed by the same app id, so adding an app means extending
     * every array and raising FM_NUMS together.
     */
    private static final int[] FM_NAMES = {
            R.string.xmly_fm
    };
    private static final int[] FM_ITEMS = {
            R.id.fm_item_xmly
    };
    private static final int[] FM_ICONS = {
            R.drawable.ic_fm_xmly

    };
    private static final String[] APP_PKGNAMES = {
            XMLY
    };
    private static final String[] FM_FILE_NAMES = {
            "ximalaya.apk",
    };
    private static final String[] APP_URLS = {
            "https://a.vmall.com/appdl/C100109089", // 喜马拉雅调频
    };
    /**
     * Formatted once during class initialisation with the locale current at that moment, so a
     * later locale change is not reflected.
     */
    private static final String[] APP_SIZE_TEXT = {
            formatLocalNumber(2.97),
    };

    public static String getPkgName(int id) {
        // With FM_NUMS at 1, id 0 returns the single package name while id 1 or -1 returns null
        // instead of throwing.
        return (id >= 0 && id < FM_NUMS) ? APP_PKGNAMES[id] : null;
    }

    public static int getStrId(int id) {
        return (id >= 0 && id < FM_NUMS) ? FM_NAMES[id] : 0;
    }

    public static int getViewId(final int id) {
        return (id >= 0 && id < FM_NUMS) ? FM_ITEMS[id] : 0;
    }

    public static int getIconId(final int id) {
        return (id >= 0 && id < FM_NUMS) ? FM_ICONS[id] : 0;
    }

    public static String getFileName(final int id) {
        return (id >= 0 && id < FM_NUMS) ? FM_FILE_NAMES[id] : null;
    }

    public static String getURLName(final int id) {
        return (id >= 0 && id < FM_NUMS) ? APP_URLS[id] : null;
    }

    public static String getAppSize(final int id) {
        return (id >= 0 && id < FM_NUMS) ? APP_SIZE_TEXT[id] : null;
    }

    /**
     * Uses the default locale's decimal separator and appends a megabyte suffix, for example 2.97
     * becomes "2.97 M" in English but "2,97 M" in a comma-decimal locale.
     */
    private static String formatLocalNumber(final double num) {
        NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
        return formatter.format(num) + " M";
    }
}
