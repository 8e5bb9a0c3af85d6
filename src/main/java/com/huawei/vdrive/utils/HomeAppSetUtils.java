/*
 * Switches the system's preferred HOME activity between this app's launcher activity and a
 * remembered system launcher. setAsDefaultLaucher(Context) first records the current default in
 * the static sPreSystemLauncher, then clears the preferred activities of every installed home
 * package and registers this app's launcher as preferred. setLastSystemLauncher later resolves the
 * remembered package to a concrete home activity, makes it preferred the same way and flushes
 * package restrictions for the current user. getDefaultHomeApp resets sPreSystemLauncher to the
 * built-in launcher and runs at the start of several paths, so each of those calls overwrites the
 * remembered value.
 */
package com.huawei.vdrive.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.android.content.ContextEx;
import com.huawei.android.content.pm.PackageManagerEx;
import com.huawei.vassistant.util.VALog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Set app as the default HOME application.
 *
 * @see [setAsDefaultLaucher,setLastSystemLauncher]
 */
public class HomeAppSetUtils {

    private static final String TAG = "HomeAppSetUtils";

    /**
     * This app's own launcher activity: the target of setAsDefaultLaucher(Context), and a value
     * setLastSystemLauncher will not restore.
     */
    static private ComponentName sVDriveLauncher = new ComponentName("com.huawei.vdrive", "com.huawei.vdrive.ui.LauncherActivity") ;

    /**
     * Set to true by setAsDefaultLaucher(Context); nothing in this class sets it back.
     */
    static boolean isVdriveLauncher = false;

    // systemLauncher found before.
    private static ComponentName sPreSystemLauncher;

    /*
     * Set this apk to current default home apk. Note: This will clear all home
     * like activity preferred apk settings.
     */
    public static boolean setAsDefaultLaucher(Context context) {
        // The current default is looked up and stored before the switch; in the private overload
        // it only appears in the log line.
        isVdriveLauncher = true;
        return setAsDefaultLaucher(context, sVDriveLauncher, getCurrentDefualtLaucher(context),
                true);
    }

    /*
     * Change the default home apk to default systemLauncher.
     */
    public static void setLastSystemLauncher(Context context) {
        // When nothing is recorded, or the record is this app's own launcher, fall back to the
        // built-in launcher so the restore does not aim back at this app.
        if (sPreSystemLauncher == null || sPreSystemLauncher.equals(sVDriveLauncher)) {
            getDefaultHomeApp();
        }
        VALog.i(TAG, "start to setLastSystemLauncher-> " + sPreSystemLauncher.getClassName());
        PackageManager packageManager = context.getPackageManager();
        // Turns the recorded package name into a home activity of that package; if the package has
        // none, queryHomeAppInfos returns the built-in default.
        sPreSystemLauncher = queryHomeAppInfos(packageManager, sPreSystemLauncher.getPackageName());
        VALog.i(TAG, "start to setLastSystemLauncher-> " + sPreSystemLauncher.getClassName());
        // This app's launcher is passed as curSysLauncher only for the log message.
        setAsDefaultLaucher(context, sPreSystemLauncher, sVDriveLauncher, false);

        // flush package restrictions.
        PackageManagerEx.flushPackageRestrictionsAsUser(packageManager,
                ContextEx.getUserId(context));
    }

    /*
     * get current default home.
     */
    private static ComponentName getCurrentDefualtLaucher(Context context) {
        // Starts from the built-in default, because getDefaultHomeApp resets sPreSystemLauncher;
        // that default is returned when no home activity has a matching preferred entry.
        VALog.i(TAG, "start to getCurrentDefualtLaucher");

        // reset to the default system-Launcher.
        getDefaultHomeApp();
        PackageManager pm = context.getPackageManager();
        if (null == pm) {
            VALog.e(TAG, " getCurrentDefualtLaucher null parameter.");
            return sPreSystemLauncher;
        }

        String preDefaultHomePackageName = null;
        String preDefaultHomeClassName = null;

        IntentFilter filterHome = new IntentFilter();
        filterHome.addAction(Intent.ACTION_MAIN);
        filterHome.addCategory(Intent.CATEGORY_HOME);

        List<ResolveInfo> resolveInfoList = getLauncherApps(context);
        List<ComponentName> outActivities = new ArrayList<ComponentName>();
        List<IntentFilter> outFilters = new ArrayList<IntentFilter>();
        // For each home activity, fetch the preferred activities its package registered and look
        // for one naming that same activity with a filter that isFilterMatch accepts against HOME.
        int count = resolveInfoList.size();

        for (int j = 0; j < count; ++j) {
            ResolveInfo info = resolveInfoList.get(j);
            outActivities.clear();
            outFilters.clear();
            pm.getPreferredActivities(outFilters, outActivities, info.activityInfo.packageName);
            int size = outFilters.size();
            for (int i = 0; i < size; ++i) {
                if (info.activityInfo.packageName.equals(outActivities.get(i).getPackageName())
                        && info.activityInfo.name.equals(outActivities.get(i).getClassName())
                        && isFilterMatch(filterHome, outFilters.get(i))) {
                    preDefaultHomePackageName = info.activityInfo.packageName;
                    preDefaultHomeClassName = info.activityInfo.name;
                    // break leaves only the inner loop and the outer loop keeps going, so when
                    // several home activities match, the last one in the list wins.
                    break;
                }
            }
        }

        if ((null != preDefaultHomePackageName && null != preDefaultHomeClassName)) {
            VALog.i(TAG,
                    " getTheDefualtLauncher the PKG=" + preDefaultHomePackageName
                            + ", ACTIVITY_NAME=" + preDefaultHomeClassName + ".");

            // A match from this package is not recorded, so sPreSystemLauncher keeps the built-in
            // default.
            if (preDefaultHomePackageName.equals("com.huawei.android.internal.app")) {
                // unihome
            } else {
                sPreSystemLauncher = new ComponentName(preDefaultHomePackageName,
                        preDefaultHomeClassName);
            }
        }
        VALog.i(TAG,
                "end to getCurrentDefualtLaucher->pkg = " + sPreSystemLauncher.getClassName());
        return sPreSystemLauncher;
    }

    private static List<ResolveInfo> getLauncherApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY limits the result to activities that also declare CATEGORY_DEFAULT.
        List<ResolveInfo> homeList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return homeList;
    }

    private static boolean isFilterMatch(IntentFilter f1, IntentFilter f2) {
        // The filters count as the same unless a difference is found. Schemes are compared
        // position by position only when both sides have the same nonzero count, and only the
        // first data types are compared, ignoring case. Example: filterHome has no schemes or
        // types, so both checks are skipped and the result is true.
        boolean bSame = true;
        int n1 = f1.countDataSchemes();
        int n2 = f2.countDataSchemes();

        if (n1 > 0 && n2 > 0 && n1 == n2) {
            for (int i = 0; i < n1; i++) {
                if (f1.getDataScheme(i) == null || f2.getDataScheme(i) == null) {
                    bSame = false;
                    break;
                }
                if (!f1.getDataScheme(i).equals(f2.getDataScheme(i))) {
                    bSame = false;
                    break;
                }
            }
        }
        n1 = f1.countDataTypes();
        n2 = f2.countDataTypes();
        if (bSame) {
            if (n1 > 0 && n2 > 0) {

                if (!TextUtils.isEmpty(f1.getDataType(0)) && !TextUtils.isEmpty(f2.getDataType(0))) {
                    bSame = f1.getDataType(0).equalsIgnoreCase(f2.getDataType(0));
                }
            }
        }
        return bSame;
    }

    private static boolean setAsDefaultLaucher(Context context, ComponentName targetLauncher,
            ComponentName curSysLauncher, boolean isVdrive) {
        VALog.i(TAG, "start to setAsDefaultLaucher");

        if (null == context || null == targetLauncher) {
            VALog.e(TAG, "setAsDefaultLaucher null parameter.");
            return false;
        }

        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // get all home activities.
        List<ResolveInfo> homeList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        // change the default launcher to the target launcher.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);

        int bestMatch = 0;

        int size = homeList.size();
        ComponentName[] set = new ComponentName[size];

        // get best match.
        for (int i = 0; i < size; ++i) {
            ResolveInfo r = homeList.get(i);

            // clear old preferred activity.
            pm.clearPackagePreferredActivities(r.activityInfo.packageName);

            set[i] = new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
            if (r.match > bestMatch) {
                bestMatch = r.match;
            }

        }
        // curSysLauncher is only logged, but getClassName means it has to be non-null here.
        VALog.i(TAG, "change default home from " + curSysLauncher.getClassName() + " to "
                + targetLauncher.getClassName());

        // update the new default launcher.
        pm.addPreferredActivity(filter, bestMatch, set, targetLauncher);

        VALog.e(TAG, "end to setAsDefaultLaucher");
        return true;
    }

    /**
     * query home app resolve info.
     *
     * @param packageManager pkg
     * @param packageName    pkg
     * @return resolve info.
     */
    private static ComponentName queryHomeAppInfos(final PackageManager packageManager,
            final String packageName) {
        // Also resets sPreSystemLauncher; this built-in default is returned when the package has
        // no home activity.
        ComponentName homeApp = getDefaultHomeApp();

        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_DEFAULT);
        mainIntent.addCategory(Intent.CATEGORY_HOME);

        // query only the defined package.
        mainIntent.setPackage(packageName);

        List<ResolveInfo> activities = packageManager.queryIntentActivities(mainIntent,
                32);

        // Sort the list of ResolveInfo according the Display Name
        Collections.sort(activities, new ResolveInfo.DisplayNameComparator(packageManager));

        // Each pass overwrites homeApp, so the last activity in display-name order is the one
        // returned.
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            ResolveInfo reInfo = activities.get(i);
            // get the activity name.
            String activityName = reInfo.activityInfo.name;
            // get the package name.
            String pkgName = reInfo.activityInfo.packageName;
            homeApp = new ComponentName(pkgName, activityName);
        }
        return homeApp;
    }

    private static ComponentName getDefaultHomeApp() {
        // On SDK levels above M, one activity of the built-in launcher package is chosen,
        // otherwise another; the choice is both stored in sPreSystemLauncher and returned.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            sPreSystemLauncher = new ComponentName("com.huawei.android.launcher",
                    "com.huawei.android.launcher.unihome.UniHomeLauncher");

        } else {
            sPreSystemLauncher = new ComponentName("com.huawei.android.launcher",
                    "com.huawei.android.launcher.Launcher");
        }

        return sPreSystemLauncher;
    }

}
