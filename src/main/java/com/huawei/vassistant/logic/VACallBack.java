/*
 * Receives binder callbacks from a remote voice service and forwards them to a
 * VDriveServiceManager. Each callback first enforces a caller permission, then hands the data to a
 * private helper that resolves the manager from a weak reference. The manager and the Context are
 * held weakly, so this stub does not keep them alive, and events arriving after the manager is
 * collected are dropped.
 */
package com.huawei.vassistant.logic;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.ziri.params.ParamsToUi;
import com.huawei.ziri.service.IUIInterfaceAdapterCallback;

import java.lang.ref.WeakReference;

/**
 * VACallBack callback from ziri , call this method to change va business
 *
 */
public class VACallBack extends IUIInterfaceAdapterCallback.Stub {

    /**
     * TAG
     */
    private static final String TAG = "VACallBack";

    /**
     * Weak so that the binder stub, which the remote process may keep referenced, does not pin the
     * manager in memory.
     */
    private WeakReference<VDriveServiceManager> driveServiceManagerWRefer;

    private WeakReference<Context> contextWRef;

    public VACallBack(VDriveServiceManager mInstance, Context context) {
        driveServiceManagerWRefer = new WeakReference<VDriveServiceManager>(
                mInstance);
        contextWRef = new WeakReference<Context>(context);
    }

    @Override
    public void onNotifyUIMessage(ParamsToUi mParamsToUi) throws RemoteException {
        VALog.d(TAG, "onNotifyUIMessage mParamsToUi=" + mParamsToUi);
        // A null message is logged and dropped before any permission check.
        if (mParamsToUi == null) {
            VALog.w(TAG, "onNotifyUIMessage  mParamsToUi == null ");
            return;
        }
        // Context.enforceCallingOrSelfPermission throws SecurityException when the binder caller
        // lacks the permission, so the event never reaches the manager.
        enforeCallingOrSelfPermission();
        dispatchBusinessEvent(mParamsToUi);
    }

    @Override
    public void onNotifySoundReceived(int maxSoundValue, int minSoundValue, int[] soundDataArray) throws RemoteException {
        VALog.d(TAG, "onNotifySoundReceived maxSoundValue=" + maxSoundValue + ",minSoundValue=" + minSoundValue);
        enforeCallingOrSelfPermission();
        handleReceivedSoundData(maxSoundValue, minSoundValue, soundDataArray);
    }

    /**
     * Unlike the other two callbacks, this one declares no RemoteException and logs nothing.
     */
    @Override
    public void onNotifyVolumeChange(int soundLevel) {
        enforeCallingOrSelfPermission();
        handleNotifyVolumeChange(soundLevel);
    }

    /**
     * The weak reference is read once into a local variable so that the object cannot be collected
     * between the null check and the call.
     */
    private void handleReceivedSoundData(int maxSoundValue, int minSoundValue, int[] soundDataArray) {
        VDriveServiceManager vDriveServiceManager = driveServiceManagerWRefer.get();

        if (vDriveServiceManager != null) {
            vDriveServiceManager.handleReceivedSoundData(maxSoundValue, minSoundValue, soundDataArray);
        }
    }

    /**
     * Called first in every public callback; the null String is the optional message argument of
     * the Android API.
     */
    private void enforeCallingOrSelfPermission() {
        Context context = contextWRef.get();
        if (context != null) {
            context.enforceCallingOrSelfPermission("com.huawei.vdrive.permission.PLAY_MUSIC", null);
        }
    }

    private void handleNotifyVolumeChange(int soundLevel) {
        VDriveServiceManager vDriveServiceManager = driveServiceManagerWRefer.get();

        if (vDriveServiceManager != null) {
            vDriveServiceManager.handleNotifyVolumeChange(soundLevel);
        }
    }

    private void dispatchBusinessEvent(ParamsToUi mParamsToUi) {
        VDriveServiceManager vDriveServiceManager = driveServiceManagerWRefer.get();
        if (vDriveServiceManager != null) {
            vDriveServiceManager.dispatchBusinessEvent(mParamsToUi);
        }
    }

}
