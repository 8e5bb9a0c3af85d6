package com.huawei.vdrive.ui;

import android.content.Context;

import com.huawei.vassistant.logic.VAAsyncTask;
import com.huawei.vassistant.logic.listener.AppLoadingListener;
import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.logic.ServiceConnectedListener;
import com.huawei.vdrive.logic.ServiceInitListener;
import com.huawei.vdrive.logic.VDriveServiceManager;

/**
 * Binds the voice model service for the main UI and reports its progress: connected (the UI then
 * checks permissions and asks for initialisation), initialised, or failed to bind.
 */
public class VDriveServiceBinder implements ServiceConnectedListener, ServiceInitListener {

    private static final String TAG = "VDriveServiceBinder";

    private final Context mContext;

    private final VDriveServiceManager mServiceManager;

    private AppLoadingListener mAppLoadingListener;

    public VDriveServiceBinder(Context context, VDriveServiceManager serviceManager) {
        mContext = context;
        mServiceManager = serviceManager;
    }

    public void setAppLoadingListener(AppLoadingListener listener) {
        mAppLoadingListener = listener;
    }

    /**
     * Registers for the connect and initialise events, then binds the service.
     */
    public void startServiceBind() {
        VALog.i(TAG, "startServiceBind " + mContext);
        mServiceManager.removeServiceConnectedListener(this);
        mServiceManager.removeServiceInitListener(this);
        mServiceManager.addServiceConnectedListener(this);
        mServiceManager.addServiceInitListener(this);
        mServiceManager.bindService();
    }

    /**
     * Runs the initialising task: service and module controller, in drive mode.
     */
    public void initServiceVassitant() {
        VALog.i(TAG, "initServiceVassitant");
        new VAAsyncTask(VAAsyncTask.PROCESS_INIT_SERVICE_EVENT, mServiceManager).execute(new String[0]);
    }

    /**
     * Called only when the bind failed.
     */
    @Override
    public void onServiceConnected(boolean result) {
        VALog.i(TAG, "onServiceConnected " + result);
        if (!result) {
            unregister();
            if (mAppLoadingListener != null) {
                mAppLoadingListener.onLoadCompleted(false);
            }
        }
    }

    @Override
    public void onServiceConnectSucceed() {
        VALog.i(TAG, "onServiceConnectSucceed");
        if (mAppLoadingListener != null) {
            mAppLoadingListener.onConnectCompleted();
        }
    }

    @Override
    public void onServiceInitialized() {
        VALog.i(TAG, "onServiceInitialized");
        unregister();
        if (mAppLoadingListener != null) {
            mAppLoadingListener.onLoadCompleted(true);
        }
    }

    private void unregister() {
        mServiceManager.removeServiceConnectedListener(this);
        mServiceManager.removeServiceInitListener(this);
    }
}
