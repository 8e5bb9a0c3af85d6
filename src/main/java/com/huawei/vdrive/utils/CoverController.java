/*
 * Reaches a platform cover-manager class through reflection, so the code runs where that class may
 * be absent. Both methods load the named class and create a fresh instance with its no-argument
 * constructor. They then invoke the named method and unbox the Boolean it returns; nothing is
 * cached between calls. Each caught reflection failure is logged and becomes false, as does a null
 * return. So false does not tell "closed" or "refused" apart from "unavailable".
 */
package com.huawei.vdrive.utils;

import com.huawei.vassistant.util.VALog;

import java.lang.reflect.InvocationTargetException;

public class CoverController {
    public static final String CLASS_COVERMANAGER = "android.cover.CoverManager";
    public static final String METHOD_ISCOVEROPEN = "isCoverOpen";
    public static final String METHOD_SETCOVERFORBIDDENED = "setCoverForbiddened";
    private static final String TAG = "CoverController";

    /**
     * Calls a public no-argument method; CLASS_COVERMANAGER and METHOD_ISCOVEROPEN fit these
     * parameters. A primitive boolean return is boxed by invoke before the cast.
     */
    public static boolean isCoverOpen(String classStr, String methodStr) {
        VALog.d(TAG, "isCoverOpen");
        Boolean result = Boolean.valueOf(false);
        try {
            Class<?> coverManagerClass = Class.forName(classStr);
            Object coverManager = coverManagerClass.newInstance();
            result = (Boolean) coverManagerClass.getMethod(methodStr, new Class[0]).invoke(coverManager, new Object[0]);
        } catch (ClassNotFoundException e) {
            VALog.w(TAG, "isCoverOpen->" + e.getMessage());
        } catch (InstantiationException e) {
            VALog.w(TAG, "isCoverOpen->" + e.getMessage());
        } catch (IllegalAccessException e) {
            VALog.w(TAG, "isCoverOpen->" + e.getMessage());
        } catch (NoSuchMethodException e) {
            VALog.w(TAG, "isCoverOpen->" + e.getMessage());
        } catch (IllegalArgumentException e) {
            VALog.w(TAG, "isCoverOpen->" + e.getMessage());
        } catch (InvocationTargetException e) {
            VALog.w(TAG, "isCoverOpen->" + e.getMessage());
        }
        // result is null when the invoked method returns null or is declared void; both cases map
        // to false.
        boolean res = false;
        if (result != null) {
            res = result.booleanValue();
        }
        VALog.d(TAG, "isCoverOpen-> result = " + res);
        return res;
    }

    /**
     * Looks up methodStr with a single primitive boolean parameter, so a method declared with a
     * Boolean object parameter is not found and the call yields false. Otherwise the result is
     * whatever the invoked method returns.
     */
    public static boolean setCoverForbiddened(boolean status, String classStr, String methodStr) {
        VALog.d(TAG, "setCoverForbiddened-> forbiddened = " + status);
        Boolean result = Boolean.valueOf(false);
        try {
            Class<?> coverManagerClass = Class.forName(classStr);
            Object coverManager = coverManagerClass.newInstance();
            result = (Boolean) coverManagerClass.getMethod(methodStr, new Class[]{Boolean.TYPE}).invoke(coverManager, new Object[]{Boolean.valueOf(status)});
        } catch (ClassNotFoundException e) {
            VALog.w(TAG, "setCoverForbiddened->" + e.getMessage());
        } catch (InstantiationException e) {
            VALog.w(TAG, "setCoverForbiddened->" + e.getMessage());
        } catch (IllegalAccessException e) {
            VALog.w(TAG, "setCoverForbiddened->" + e.getMessage());
        } catch (NoSuchMethodException e) {
            VALog.w(TAG, "setCoverForbiddened->" + e.getMessage());
        } catch (IllegalArgumentException e) {
            VALog.w(TAG, "setCoverForbiddened->" + e.getMessage());
        } catch (InvocationTargetException e) {
            VALog.w(TAG, "setCoverForbiddened->" + e.getMessage());
        }
        boolean res = false;
        if (result != null) {
            res = result.booleanValue();
        }
        VALog.d(TAG, "setCoverForbiddened-> result = " + res);
        return res;
    }
}
