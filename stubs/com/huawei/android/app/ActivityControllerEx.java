// Stand-in for the vendor framework's com.huawei.android.app.ActivityControllerEx: the activity-controller hook; the host has no
// controller to hand it to, so setCustomActivityController only keeps the current controller.
package com.huawei.android.app;

import android.content.Intent;
import android.os.RemoteException;

public abstract class ActivityControllerEx {
    private static ActivityControllerEx sCurrentController;

    public static synchronized boolean setCustomActivityController(ActivityControllerEx controller) {
        sCurrentController = controller;
        return true;
    }

    public abstract boolean appCrashed(String processName, int pid, String shortMsg, String longMsg,
            long timeMillis, String stackTrace) throws RemoteException;

    public abstract int appEarlyNotResponding(String processName, int pid, String annotation) throws RemoteException;

    public abstract int appNotResponding(String processName, int pid, String processStats) throws RemoteException;

    public abstract boolean activityResuming(String pkgName) throws RemoteException;

    public abstract boolean activityStarting(Intent intent, String pkgName) throws RemoteException;

    public abstract int systemNotResponding(String msg) throws RemoteException;
}
