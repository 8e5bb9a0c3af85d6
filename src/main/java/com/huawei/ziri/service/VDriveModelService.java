package com.huawei.ziri.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.vassistant.util.Logger;
import com.huawei.ziri.business.DialogueUi;

public class VDriveModelService extends Service {

    private static final String TAG = "Ziri.VDrvingModelService";
    private DialogueUi moduleController;

    /**
     * Creates the controller and runs its start-up only once. A controller already created by
     * onBind is kept as is and is not started here.
     */
    private synchronized void initModuleController() {
        Logger.d(TAG, "processSystemStartEvent");
        if (moduleController == null) {
            Logger.d(TAG, "processSystemStartEvent new ModuleController ");
            moduleController = new DialogueUi(getApplicationContext());
            moduleController.onSystemStart();
        }
    }

    /**
     * Creates the controller without calling onSystemStart. The shared lock stops a bind, unbind
     * or destroy running at the same time from seeing a half-built controller.
     */
    @Override
    public synchronized IBinder onBind(Intent arg0) {
        Logger.logAlways(TAG, "onBind() begin to initial the service, the time stamp is : " + System.currentTimeMillis());
        if (moduleController == null) {
            moduleController = new DialogueUi(getApplicationContext());
        }

        return moduleController.getBinder();
    }

    @Override
    public void onCreate() {
        Logger.d(TAG, "onCreate");
    }

    @Override
    public synchronized void onDestroy() {
        Logger.d(TAG, "onDestroy");
        super.onDestroy();
        // Clearing the field lets a later bind or restart build a new controller.
        if (moduleController != null) {
            moduleController.destroy();
            moduleController = null;
            Logger.d(TAG, "onDestroy end");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.d(TAG, "[scene] onStartCommand");
        // A null intent means the system restarted the service after its process died, so start-up
        // must run here without any bind.
        if (intent == null) {
            Logger.e(TAG, "[scene] onStartCommand intent == null ");
            initModuleController();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Returning true makes the system call onRebind on later binds. The extra reads as 0 when the
     * intent does not carry it.
     */
    @Override
    public synchronized boolean onUnbind(Intent intent) {
        Logger.d(TAG, "onUnbind");
        if (moduleController != null) {
            int unbindFromActivity = intent.getIntExtra("BIND_FROM_ACTIVITY_STRING", 0);
            Logger.i(TAG, "onUnbind unbindFromActivity = " + unbindFromActivity);
            moduleController.handleUnbind(unbindFromActivity);
        }
        super.onUnbind(intent);
        Logger.d(TAG, "onUnbind()");
        return true;
    }

}
