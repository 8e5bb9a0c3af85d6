package com.huawei.vdrive.auto.fm.control;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.huawei.vassistant.util.VALog;

/**
 * Radio-app download service the FM screen starts and binds; its connection makes the screen
 * refresh its items. LauncherActivity and CrashHandler stop it on exit.
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    private final IBinder mBinder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        VALog.i(TAG, "onBind");
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VALog.i(TAG, "onStartCommand");
        return START_NOT_STICKY;
    }
}
