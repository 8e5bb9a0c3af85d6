/*
 * Android service that lazily creates one DialogueUi per service instance and hands its binder to
 * clients. The controller can come from onBind, which only constructs it, or from onStartCommand
 * with a null intent, which constructs it and also calls onSystemStart. Whichever path runs first
 * creates it, and the other reuses it. Synchronized methods guard the shared field, onDestroy
 * releases the controller, and onUnbind forwards an int extra to it.
 */
package com.huawei.ziri.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.vassistant.util.VALog;
import com.huawei.ziri.business.DialogueUi;

public class VDriveModelService extends Service {

    private static final String TAG = "Ziri.VDrvingModelService";
    private DialogueUi moduleController;

    /**
     * Calls onSystemStart only when it creates the controller here, so a controller already built
     * by onBind never gets that call from this path.
     */
    private synchronized void initModuleController() {
        VALog.d(TAG, "processSystemStartEvent");
        if (moduleController == null) {
            VALog.d(TAG, "processSystemStartEvent new ModuleController ");
            moduleController = new DialogueUi(getApplicationContext());
            moduleController.onSystemStart();
        }
    }

    @Override
    public synchronized IBinder onBind(Intent intent) {
        VALog.i(TAG, "onBind() begin to initial the service, the time stamp is : " + System.currentTimeMillis());
        if (moduleController == null) {
            moduleController = new DialogueUi(getApplicationContext());
        }

        return moduleController.getBinder();
    }

    @Override
    public void onCreate() {
        VALog.d(TAG, "onCreate");
    }

    @Override
    public synchronized void onDestroy() {
        VALog.d(TAG, "onDestroy");
        super.onDestroy();
        // The null check keeps a destroy that runs before any bind from failing, and clearing the
        // field drops the reference to the destroyed controller.
        if (moduleController != null) {
            moduleController.destroy();
            moduleController = null;
            VALog.d(TAG, "onDestroy end");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VALog.d(TAG, "[scene] onStartCommand");
        // Android passes a null intent when it restarts a sticky service, and only that case
        // builds the controller here.
        if (intent == null) {
            VALog.e(TAG, "[scene] onStartCommand intent == null ");
            initModuleController();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public synchronized boolean onUnbind(Intent intent) {
        VALog.d(TAG, "onUnbind");
        if (moduleController != null) {
            // A missing extra reads as 0. Returning true below asks the system to call onRebind on
            // a later bind.
            int unbindFromActivity = intent.getIntExtra("BIND_FROM_ACTIVITY_STRING", 0);
            VALog.i(TAG, "onUnbind unbindFromActivity = " + unbindFromActivity);
            moduleController.handleUnbind(unbindFromActivity);
        }
        super.onUnbind(intent);
        VALog.d(TAG, "onUnbind()");
        return true;
    }

}
