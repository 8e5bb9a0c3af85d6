package com.huawei.compat.telephony;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.huawei.vdrive.DriveApp;

/**
 * The multi-SIM telephony manager, answered per slot by the host's TelephonyManager. Slot based
 * calls map the slot to its subscription first; a slot without one is answered by the default
 * manager.
 */
public class MSimTelephonyManagerWrapper {
    private final Object mManager;

    /**
     * @param manager the telephony manager to wrap; anything other than a TelephonyManager makes
     *                the wrapper invalid.
     */
    public MSimTelephonyManagerWrapper(Object manager) {
        mManager = manager;
    }

    /**
     * Returns a wrapper over the application's TelephonyManager.
     */
    public static MSimTelephonyManagerWrapper getDefault() {
        Context context = DriveApp.getDriveApp();
        return new MSimTelephonyManagerWrapper(context.getSystemService(Context.TELEPHONY_SERVICE));
    }

    /**
     * True when the wrapped manager exists and serves more than one SIM slot.
     */
    public boolean isValid() {
        return (mManager instanceof TelephonyManager) && ((TelephonyManager) mManager).getActiveModemCount() > 1;
    }

    private TelephonyManager forSubscription(int subId) {
        TelephonyManager manager = (TelephonyManager) mManager;
        TelephonyManager subManager = subId < 0 ? null : manager.createForSubscriptionId(subId);
        return subManager != null ? subManager : manager;
    }

    private TelephonyManager forSlot(int slotId) {
        return forSubscription(SubscriptionCompat.getSubId(DriveApp.getDriveApp(), slotId));
    }

    public String getNetworkOperatorName(int slotId) {
        return forSlot(slotId).getNetworkOperatorName();
    }

    /**
     * Returns null when the host refuses to give the subscriber id.
     */
    public String getSubscriberId(int slotId) {
        try {
            return forSlot(slotId).getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public int getSimState(int slotId) {
        return ((TelephonyManager) mManager).getSimState(slotId);
    }

    public int getCurrentPhoneType(int subId) {
        return forSubscription(subId).getPhoneType();
    }

    public void listen(Context context, PhoneStateListener listener, int events) {
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(listener, events);
    }

    /**
     * True when the subscription's call state is off-hook.
     */
    boolean isOffhook(int subId) {
        return forSubscription(subId).getCallState() == TelephonyManager.CALL_STATE_OFFHOOK;
    }
}
