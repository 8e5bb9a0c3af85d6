/*
 * Builds launch intents and VDAppInfo entries for installed apps, for the launcher to show. Each
 * query asks the PackageManager for matching activities or for fixed package names, sorts the
 * results by display label, and turns each package into a launch intent through queryAppInfos.
 * Some packages get special handling: a fixed deep-link intent, a title taken from string
 * resources, or the preset FM-tile fields. All methods are static and keep no state between calls.
 */
package com.huawei.vdrive.auto.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WichAppUtils {
    /**
     * Candidate navigation packages checked one by one in queryMLNVApp; a package that is not
     * installed is skipped.
     */
    private static final String[] MLNAVI_APP = {"com.autonavi.amapauto.ml",
            "com.navinfo.wenavi",
            "com.baidu.navi.ml",
            "com.baidu.BaiduMap.auto"};
    private static final String TAG = "WichAppUtils";
	/**
	 * The first candidate package, whose tile title comes from R.string.navi_app_name instead of
	 * the app's own label.
	 */
	private static final String MLGD = MLNAVI_APP[0];

    /**
     * Resolves the LAUNCHER activities of one package and returns an intent naming one of them. If
     * the package has no launcher activity, the returned Intent has no component, and callers
     * still add flags and store it.
     */
    public static Intent queryAppInfos(PackageManager pManager, String pkgname) {
		Intent intent = new Intent();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(pkgname);

		List<ResolveInfo> mResolveInfos = pManager.queryIntentActivities(mainIntent, PackageManager.GET_INTENT_FILTERS);

		// Sorting makes the choice repeatable: with launcher activities labelled "A" and "B", the
		// loop leaves B's component set.
		Collections.sort(mResolveInfos, new ResolveInfo.DisplayNameComparator(pManager));

		// The last launcher activity after sorting wins
		final int resolveInfoCount = mResolveInfos.size();
		for (int i = 0; i < resolveInfoCount; i++) {
			ResolveInfo resolveInfo = mResolveInfos.get(i);

			String className = resolveInfo.activityInfo.name;
			String packageName = resolveInfo.activityInfo.packageName;
			intent.setComponent(new ComponentName(packageName, className));
		}
		return intent;
	}

    /**
     * Thin wrapper that takes the PackageManager from the given context.
     */
    public static Intent getAppIntent(Context context, String name) {
        PackageManager pManager = context.getPackageManager();
        Intent intent = queryAppInfos(pManager, name);
        return intent;
    }

    /**
     * Lists every activity that handles ACTION_VIEW on a bare "geo:" URI, in label order, and
     * returns one intent per resolved activity. A package with several matching activities
     * therefore yields several identical entries.
     */
    public static Intent[] queryAppInfoIntent(Context context) {
        VALog.d(TAG, "queryAppInfoIntent");
        PackageManager pManager = context.getPackageManager();
        Uri uri = Uri.parse("geo:");
        final Intent mainIntent = new Intent(Intent.ACTION_VIEW,uri);
        List<ResolveInfo> mResolveInfos = pManager.queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);
        Collections.sort(mResolveInfos, new ResolveInfo.DisplayNameComparator(pManager));
        ArrayList<Intent> listAppInfo = new ArrayList<Intent>();
        Intent intent = null;
        final int resolveInfoCount = mResolveInfos.size();
        for (int i = 0; i < resolveInfoCount; i++) {
            String packageName = mResolveInfos.get(i).activityInfo.packageName;
            // This package gets a fixed URI-scheme intent restricted to that package, with
            // NEW_TASK set, instead of a launcher-activity intent.
            if ("com.autonavi.minimap".equals(packageName)) {
                Uri urigeo = Uri.parse("androidamap://rootmap?sourceApplication=applicationName");
                Intent intentgeo = new Intent(Intent.ACTION_VIEW, urigeo);
                intentgeo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentgeo.setPackage("com.autonavi.minimap");
                listAppInfo.add(intentgeo);
            } else {
                intent = queryAppInfos(pManager, packageName);
                listAppInfo.add(intent);
            }

        }
        // Copies the list into an array of the same size, keeping the label order from the sort.
        Intent[] intents = new Intent[listAppInfo.size()];
        int index = 0;
        for (Iterator iterator = listAppInfo.iterator(); iterator.hasNext();index++) {
            Intent element = (Intent) iterator.next();
            intents[index] = element;
        }
        return intents;
    }

    /**
     * Finds activities that answer the custom launch action, builds a non-predetermined VDAppInfo
     * for each, and returns them in label order. Each entry keeps the resolved activity's icon id
     * and loaded icon, but the intent points at the package's launcher activity, not the matched
     * one.
     */
    public static ArrayList<VDAppInfo> queryMLApps(Context context) {
        VALog.d(TAG, "queryAppInfoIntent");
        PackageManager pManager = context.getPackageManager();
        String ACTION_VDRIVE = "com.mirrorlink.android.app.LAUNCH";
        final Intent mainIntent = new Intent(ACTION_VDRIVE);
        List<ResolveInfo> mResolveInfos = pManager.queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);
        Collections.sort(mResolveInfos, new ResolveInfo.DisplayNameComparator(pManager));
        ArrayList<VDAppInfo> listAppInfo = new ArrayList<VDAppInfo>();
        Intent intent = null;
        String packageName;
        final int resolveInfoCount = mResolveInfos.size();
        ResolveInfo reso = null;
        for (int i = 0; i < resolveInfoCount; i++) {
            reso = mResolveInfos.get(i);
            packageName = reso.activityInfo.packageName;
            // Activities from this package are left out of the result.
            if ("com.huawei.vdrive".equals(packageName)) {
                continue;
            }
            intent = queryAppInfos(pManager, packageName);
            // NEW_TASK is set on every intent because callers may start them from a non-Activity
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VDAppInfo appinfo = new VDAppInfo();
            appinfo.setAppIconId(reso.activityInfo.icon);
            appinfo.setAppIcon(reso.loadIcon(pManager));
            appinfo.setIntent(intent);
            appinfo.setPredetermined(false);
            appinfo.setAppPkgName(packageName);
            // The label falls back to an empty string when loadLabel yields null.
            appinfo.setTitle(reso.loadLabel(pManager) != null ? reso.loadLabel(pManager).toString() : "");
            listAppInfo.add(appinfo);
        }
        return listAppInfo;
    }

    /**
     * Runs the same "geo:" query as queryAppInfoIntent but returns VDAppInfo entries. The
     * special-cased package gets no deep link here, and the predetermined flag is left at its
     * default.
     */
    public static ArrayList<VDAppInfo> queryNVApps(Context context) {
        VALog.d(TAG, "queryNVAppInfoIntent");
        PackageManager pManager = context.getPackageManager();
        Uri uri = Uri.parse("geo:");
        final Intent mainIntent = new Intent(Intent.ACTION_VIEW,uri);
        List<ResolveInfo> mResolveInfos = pManager.queryIntentActivities(mainIntent, PackageManager.MATCH_DEFAULT_ONLY);
        Collections.sort(mResolveInfos, new ResolveInfo.DisplayNameComparator(pManager));
        ArrayList<VDAppInfo> listAppInfo = new ArrayList<VDAppInfo>();
        Intent intent = null;
        final int resolveInfoCount = mResolveInfos.size();
        ResolveInfo reso = null;
        for (int i = 0; i < resolveInfoCount; i++) {
            reso = mResolveInfos.get(i);
            String packageName = reso.activityInfo.packageName;
            intent = queryAppInfos(pManager, packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            VDAppInfo appinfo = new VDAppInfo();
            appinfo.setAppIconId(reso.activityInfo.icon);
            appinfo.setAppIcon(reso.loadIcon(pManager));
            appinfo.setIntent(intent);
            appinfo.setAppPkgName(packageName);
            appinfo.setTitle(reso.loadLabel(pManager) != null ? reso.loadLabel(pManager).toString() : "");
            listAppInfo.add(appinfo);
        }
        return listAppInfo;
    }
    /**
     * Returns a VDAppInfo for each installed package listed in MLNAVI_APP, sorted by application
     * label. The result can be empty, and it holds at most four entries.
     */
    public static ArrayList<VDAppInfo> queryMLNVApp(Context context){
        PackageManager pManager = context.getPackageManager();
        List<ApplicationInfo> candidates = new ArrayList<ApplicationInfo>();
        for(String packageName : MLNAVI_APP){
            try {
                // getApplicationInfo throws NameNotFoundException for an uninstalled package, so
                // the catch below is the normal "not installed" path.
                ApplicationInfo applicationInfo = pManager.getApplicationInfo(packageName, 0);
                if(applicationInfo != null){
                    candidates.add(applicationInfo);
                }
            } catch (PackageManager.NameNotFoundException e) {
				VALog.w(TAG, "No application to get");
            }
        }

        ArrayList<VDAppInfo> resultList = new ArrayList<VDAppInfo>();

        // Sorts by the application label, not by an activity label, so the order can differ from
        // the activity-based queries.
        Collections.sort(candidates, new ApplicationInfo.DisplayNameComparator(pManager));

        Intent intent = null;
        String name = null;
        int size = candidates.size();
        ApplicationInfo applicationInfo = null;
        for(int i = 0;i<size;i++){
            applicationInfo = candidates.get(i);
            intent = queryAppInfos(pManager,applicationInfo.packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The title comes from app resources through the DriveApp singleton, not from the
            // passed context.
            if(MLGD.equals(applicationInfo.packageName)){
                name = DriveApp.getDriveApp().getResources().getString(R.string.navi_app_name);
            }else{
                name = applicationInfo.loadLabel(pManager).toString();
            }
            Drawable tmpicon = applicationInfo.loadIcon(pManager);
            VDAppInfo appinfo = new VDAppInfo();
            appinfo.setAppIcon(tmpicon);
            appinfo.setIntent(intent);
            appinfo.setTitle(name);
            appinfo.setAppPkgName(applicationInfo.packageName);
            resultList.add(appinfo);
        }

        return resultList;
    }

    /**
     * Builds the preset FM tile for a package. It returns null when pkgname is null or the package
     * is not installed. Only installed packages get an entry, and it always has id 3, the FM icon
     * and fragment tag "tag-fm".
     */
    public static VDAppInfo getFMAppInfo(String pkgname){
		if(pkgname == null){
			return null;
		}
		VDAppInfo appinfo = null;
		PackageManager pManager = DriveApp.getDriveApp().getPackageManager();
		try {
			ApplicationInfo applicationInfo = pManager.getApplicationInfo(pkgname, 0);
			if(applicationInfo != null){
				Intent intent = queryAppInfos(pManager,pkgname);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appinfo = new VDAppInfo();
				Drawable tmpicon = applicationInfo.loadIcon(pManager);
				appinfo.setAppIcon(tmpicon);
				appinfo.setIntent(intent);
				appinfo.setAppPkgName(pkgname);
				String title = "";
				// Only these two packages get a resource title; any other installed package keeps
				// an empty title.
				if("com.ximalaya.ting.android.car".equals(pkgname)){
					title = DriveApp.getDriveApp().getResources().getString(R.string.xmly_fm);
				}else if("com.itings.myradio.mirrorlink.volkswagen".equals(pkgname)){
					title = DriveApp.getDriveApp().getResources().getString(R.string.kl_fm);
				}
				appinfo.setTitle(title);
				appinfo.setPredetermined(true);
				appinfo.setId(3);
				appinfo.setAppIconId(R.drawable.ic_car_icon_fm);
				appinfo.setFragmentTag("tag-fm");
				VALog.i(TAG,"getFMAppInfo appInfo "+appinfo);
			}
		} catch (PackageManager.NameNotFoundException e) {
			VALog.w(TAG, "No found this application "+pkgname);
		}

        // Stays null unless the try block completed for an installed package.
        return  appinfo;
    }

}
