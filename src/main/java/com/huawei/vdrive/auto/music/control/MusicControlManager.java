/*
 * Starts and binds the music control service by explicit component name, and later unbinds and
 * stops it. bindToService returns whether the bind succeeded, and a null context gives false.
 * unbindFromService does nothing when the context or the connection is null. The singleton itself
 * holds no state, so any caller can use either method on it.
 */
package com.huawei.vdrive.auto.music.control;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.huawei.vassistant.util.VALog;

public class MusicControlManager {
    public static final String CURRENTTAB = "mCurrentTab";
    public static final String MUSIC_CONFIG_FILE_NAME = "MusicConfig";
    public static final String PLAYMODE = "PlayMode";
    private static final String TAG = "MusicControlManager";
    private static MusicControlManager sManager = null;

    private MusicControlManager() {
    }

    /**
     * Lazy singleton created under the class lock.
     */
    synchronized public static MusicControlManager getInstance() {
        MusicControlManager musicControlManager;
        synchronized (MusicControlManager.class) {
            if (sManager == null) {
                sManager = new MusicControlManager();
            }
            musicControlManager = sManager;
        }
        return musicControlManager;
    }

    public boolean bindToService(Context context, ServiceConnection callback) {
        VALog.i(TAG, "bindToService");
        if (context == null) {
            VALog.i(TAG, "bindToService : null == context");
            return false;
        }
        boolean result = false;
        Intent service = new Intent();
        service.setClassName("com.huawei.vdrive", "com.huawei.vdrive.auto.music.control.MusicControlService");
        // The bind passes flags 0, without BIND_AUTO_CREATE, so the bind alone would not create
        // the service; startService creates it first.
        context.startService(service);
        result = context.bindService(service, callback, 0);
        return result;
    }

    public void unbindFromService(Context context, ServiceConnection conn) {
        VALog.i(TAG, "unbindFromService");
        if (context == null) {
            VALog.i(TAG, "unbindFromService : null == context");
        } else if (conn == null) {
            VALog.i(TAG, "unbindFromService : Trying to unbind for unknown Context");
        } else {
            // The unbind comes before the stop, so stopService ends a service that was started and
            // is no longer bound by this connection.
            context.unbindService(conn);
            Intent service = new Intent();
            service.setClassName("com.huawei.vdrive", "com.huawei.vdrive.auto.music.control.MusicControlService");
            context.stopService(service);
        }
    }
}
