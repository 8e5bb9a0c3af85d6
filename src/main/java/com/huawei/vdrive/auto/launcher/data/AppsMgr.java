/*
 * Singleton that builds and caches the launcher's tile list: navigation, dial, music and settings,
 * in that order. getAllShowApps returns the cached list under a lock. When the list is empty it
 * starts a background thread that rebuilds the list while holding the same lock and then
 * broadcasts a list-ready action. Static helpers query installed navigation and FM apps and
 * resolve the default navigation app into a launch intent. getAllMLApps combines the mirrored
 * apps' package names with a fixed set of packages.
 */
package com.huawei.vdrive.auto.launcher.data;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.example.mirrorlinktogo.sample.services.AppData;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.fm.utils.FmAppUtils;
import com.huawei.vdrive.auto.navi.utils.NaviDownLoadConfig;

import java.util.ArrayList;
import java.util.List;

public class AppsMgr {

    private static final String PKG = "com.huawei.vdrive";

    private static final String INSTALLERPKG = "com.android.packageinstaller";

    private static final String CALLPKG = "com.android.server.telecom";

    public static final String MLGD = "com.autonavi.amapauto.ml";

    public static final String MLBD = "com.baidu.navi.ml";

    public static final String MLBD2 = "com.baidu.BaiduMap.auto";

    public static final String MLQJ = "com.navinfo.wenavi";

    private static final String PHPKG = "com.android.incallui";

    public static final String BDINPUT = "com.baidu.input_huawei";

    /**
     * Created lazily by the synchronized getInstance, so every caller shares one instance and one
     * cached list.
     */
    private static AppsMgr sAppsMgr;

    private GetAppListThread mThread;

    /**
     * Guarded by lock and handed to callers directly, so they hold the same object that getAppList
     * clears and refills.
     */
    private ArrayList<VDAppInfo> mAppInfos = new ArrayList<VDAppInfo>();

    private final Object lock = new Object();

    private boolean mIsConnected = false;

    /**
     * getMLApp yields an empty list while this is null.
     */
    private List<AppData> mlApps = null;

    private AppsMgr() {
        super();
    }

    public static synchronized AppsMgr getInstance() {
        if (sAppsMgr == null) {
            sAppsMgr = new AppsMgr();
        }
        return sAppsMgr;
    }

    /**
     * Looks up the stored default navigation package among the installed navigation apps. On a
     * match it takes that app's title and a new-task launch intent. When nothing matches, it
     * clears the stored default and falls back to the generic navigation title with a null intent.
     */
    public static VDAppInfo getNaviAppInfo(final Context context, final Resources res) {
        String title = null;
        Intent launchIntent = null;
        final ArrayList<VDAppInfo> naviApps = getAllNVApps();
        boolean isMlMode;
        isMlMode = false;
        String pkgName;
        if (isMlMode) {
            pkgName = NaviDownLoadConfig.getDefaultMLNavi();
        } else {
            pkgName = NaviDownLoadConfig.getDefaultNavi();
        }
        if (pkgName != null) {
            int size = naviApps.size();
            for (int i = 0; i < size; i++) {
                VDAppInfo vdAppInfo = naviApps.get(i);
                if (pkgName.equals(vdAppInfo.getAppPkgName())) {
                    title = vdAppInfo.getTitle();

                    launchIntent = WichAppUtils.getAppIntent(context, pkgName);
                    // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a context that is not
                    // an Activity.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    break;
                }
            }
        }
        // No installed app matched the stored default, so the default is cleared and later calls
        // stop pointing at a package that is gone.
        if (launchIntent == null) {
            if (isMlMode) {
                NaviDownLoadConfig.setDefaultMLNavi(null);
            } else {
                NaviDownLoadConfig.setDefaultNavi(null);
            }
        }
        if (title == null) {
            title = res.getString(R.string.business_navigation);
        }
        // The tile keeps pkgName even when no matching app was found, so its equality still goes
        // by that package.
        VDAppInfo appInfo = new VDAppInfo(R.drawable.ic_car_icon_navigation, title, true, "tag-navi",
                pkgName, 0);
        appInfo.setIntent(launchIntent);
        return appInfo;
    }

    public static ArrayList<VDAppInfo> getAllNVApps() {
        ArrayList<VDAppInfo> naviApps = WichAppUtils.queryNVApps(DriveApp.getDriveApp());
        // When exactly one navigation app is installed it becomes the default automatically; with
        // two or more, the stored default is left as it was.
        if (naviApps.size() == 1) {
            String appPkg = naviApps.get(0).getAppPkgName();
            NaviDownLoadConfig.setDefaultNavi(appPkg);
        }
        return naviApps;
    }

    public static ArrayList<VDAppInfo> getAllFMApp() {
        ArrayList<VDAppInfo> listAppInfo = new ArrayList<VDAppInfo>();
        for (int i = 0; i < FmAppUtils.FM_NUMS; i++) {
            String pkg = FmAppUtils.getPkgName(i);
            VDAppInfo va = WichAppUtils.getFMAppInfo(pkg);
            // Skips entries that came back null or with an empty title.
            if (va != null && !va.getTitle().equals("")) {
                listAppInfo.add(va);
            }
        }
        VALog.i("AppsMgr", "getAllFMApp listAppInfo " + listAppInfo);
        return listAppInfo;
    }

    public ArrayList<VDAppInfo> getAllShowApps() {
        synchronized (lock) {
            // An empty list triggers a rebuild, but this returns at once with the still-empty
            // list. The thread blocks on lock until this block exits, so callers see the tiles
            // only after the list-ready broadcast.
            if (mAppInfos.size() < 1) {
                presetAppList();
            }
            return mAppInfos;
        }
    }

    public void presetAppList() {
        VALog.i("AppsMgr", "presetAppList");
        // Thread is still alive, thread needs to be stoped
        if (mThread != null && mThread.isAlive()) {
            mThread.interrupt();
        }
        mThread = new GetAppListThread();
        mThread.start();
    }

    /**
     * Static, so it holds no reference to an instance and reaches the cache through getInstance.
     */
    private static class GetAppListThread extends Thread {

        @Override
        public void run() {
            AppsMgr.getInstance().getAppList();
        }
    }

    private void getAppList() {
        synchronized (lock) {
            VALog.i("AppsMgr", "getAppList START");
            // Clearing and refilling inside the lock means getAllShowApps never returns the list
            // in the middle of a rebuild.
            mAppInfos.clear();
            final Context context = DriveApp.getDriveApp();
            final Resources res = context.getResources();

            mAppInfos.add(getNaviAppInfo(context, res));

            final VDAppInfo dialInfo = new VDAppInfo(R.drawable.ic_car_icon_phone, res.getString(R.string.business_dial), true, "tag-dialer",
                    1);
            mAppInfos.add(dialInfo);

            final VDAppInfo musicInfo = new VDAppInfo(R.drawable.ic_car_icon_music, res
                    .getString(R.string.business_music), true, "tag-music", 2);
            mAppInfos.add(musicInfo);

            final VDAppInfo settingsInfo = new VDAppInfo(R.drawable.ic_car_icon_settings, res
                    .getString(R.string.business_settings), true, "tag-settings", 4);
            mAppInfos.add(settingsInfo);

            VALog.i("AppsMgr", "getAppList END");
            // Sent only after all four tiles are added, so receivers that reread the list find it
            // complete.
            final Intent broast = new Intent("com.huawei.vdrive.action.GETAPPLIST_OK");
            DriveApp.getDriveApp().sendBroadcast(broast,
                    "com.android.huawei.permission.HwVDRIVE_INTERNAL_COMMUNICATION");
        }
    }

    /**
     * M-L mode
     */
    private ArrayList<VDAppInfo> getMLApp() {
        String pkgName = NaviDownLoadConfig.getDefaultMLNavi();
        PackageManager pm = DriveApp.getDriveApp().getPackageManager();
        ArrayList<VDAppInfo> appInfos = new ArrayList<>();

        List<AppData> mList = null;

        if (mlApps != null) {
            mList = mlApps;
        }

        if (mList != null) {
            try {
                ApplicationInfo app;
                String title;
                VDAppInfo appInfo;

                int size = mList.size();
                for (int i = 0; i < size; i++) {
                    final AppData appData = mList.get(i);
                    // && binds tighter than ||, so an entry is skipped when it is the non-null
                    // default navigation package, or when it is the in-call UI whatever the
                    // default.
                    if (pkgName != null && pkgName.equals(appData.getPkgName()) || PHPKG
                            .equals(appData.getPkgName())) {
                        VALog.d("AppMgr", "delete default navi app");
                    } else {
                        app = pm.getApplicationInfo(appData.getPkgName(),
                                PackageManager.GET_ACTIVITIES);
                        title = app.loadLabel(pm).toString();
                        appInfo = new VDAppInfo(appData);
                        appInfo.setTitle(title);
                        appInfos.add(appInfo);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                VALog.i("AppsMgr", "ApplicationInfo is null");
            }
        }
        return appInfos;
    }

    public ArrayList<String> getAllMLApps() {
        ArrayList<String> mlPackages = new ArrayList<>();
        VDAppInfo base;
        // getMLApp runs again on every loop pass, rebuilding the whole list each time before
        // picking one entry.
        int size = getMLApp().size();
        for (int i = 0; i < size; i++) {
            base = getMLApp().get(i);
            mlPackages.add(base.getAppPkgName());
        }
        // Fixed packages are appended after the mirrored ones, so the result always holds at least
        // these nine entries.
        mlPackages.add(MLBD);
        mlPackages.add(MLBD2);
        mlPackages.add(MLQJ);
        mlPackages.add(MLGD);
        mlPackages.add(PKG);
        mlPackages.add(PHPKG);
        mlPackages.add(CALLPKG);
        mlPackages.add(BDINPUT);
        mlPackages.add(INSTALLERPKG);
        return mlPackages;
    }

}
