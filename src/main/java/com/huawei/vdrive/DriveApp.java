package com.huawei.vdrive;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.huawei.android.os.SystemPropertiesEx;
import com.huawei.compat.contacts.compatibility.QueryUtil;
import com.huawei.compat.contacts.hap.sim.SimFactoryManager;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.auto.music.utils.ImageCache;
import com.huawei.vdrive.exception.CrashHandler;

/**
 * DriveApp
 */
public final class DriveApp extends Application {
    private static final String TAG = "DriveApp";
    /**
     * MAGNE_BRACKET CONFIG
     */
    public static final boolean MAGNE_BRACKET = SystemPropertiesEx.getBoolean("ro.config.hw_magne_bracket", false);

    /**
     * isSupportMagneBracket
     */
    private static boolean isSupportMagneBracket = false;

    /**
     * DEVELOPER_MODE
     */
    boolean DEVELOPER_MODE = false;
    private static DriveApp sDriveApp;
    private ImageCache imageCache = null;

    /**
     * The instance is published here, before onCreate. getDriveApp() is non-null from
     * construction, but imageCache stays null until onCreate runs.
     */
    public DriveApp() {
        setsDriveApp(this);
    }

    /**
     * getDriveApp
     *
     * @return DriveApp
     */
    public static DriveApp getDriveApp() {
        return sDriveApp;
    }

    /**
     * isSupportMagneBracket
     *
     * @return true if the magnetic bracket is supported
     */
    public static boolean isSupportMagneBracket() {
        return isSupportMagneBracket;
    }

    /**
     * setSupportMagneBracket
     *
     * @param isSupport
     */
    public static void setSupportMagneBracket(boolean isSupport) {
        isSupportMagneBracket = isSupport;
    }

    private void setsDriveApp(DriveApp driveApp) {
        sDriveApp = driveApp;
    }

    /**
     * getImageCache
     *
     * @return ImageCache
     */
    public ImageCache getImageCache() {
        return imageCache;
    }

    /**
     * clear ImageCache
     */
    public void clearImageCache() {
        // The album map is cleared only when the cache holds entries. An empty cache leaves the
        // map untouched.
        if (imageCache != null && imageCache.size() > 0) {
            imageCache.evictAll();
            imageCache.cleanAlbumMap();
        }
    }

    @Override
    public void onCreate() {
        // DEVELOPER_MODE is false here, so these StrictMode policies are not installed.
        if (DEVELOPER_MODE) {
            StrictMode.setThreadPolicy(
                new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
                    .detectCustomSlowCalls().penaltyLog().build());
            StrictMode.setVmPolicy(
                new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
                    .detectActivityLeaks()
                    .detectLeakedRegistrationObjects().penaltyLog().build());
        }
        super.onCreate();
        VALog.d(TAG, "onCreate");
        imageCache = new ImageCache();
        Context context = getApplicationContext();
        setSupportMagneBracket(MAGNE_BRACKET);
        SimFactoryManager.init(context);
        QueryUtil.init(context);
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // 添加Android8.0的特性，凡是有通知的地方都要添加相应的channel
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Notifications posted on API 26 and later must use this channel id. Low importance
            // makes them silent. Creating an existing channel again leaves it unchanged.
            NotificationChannel notificationChannel = new NotificationChannel("com.huawei.vdrive",
                getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            // 将channel实例注册到NotificationManager中
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so this cache cleanup cannot be
        // relied on.
        VALog.w(TAG, "onTerminate");
        clearImageCache();
    }
}
