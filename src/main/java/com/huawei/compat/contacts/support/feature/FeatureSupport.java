package com.huawei.compat.contacts.support.feature;

import android.content.pm.PackageManager;

import com.huawei.vdrive.DriveApp;

/**
 * Whether the device has the features the contacts helpers rest on.
 */
public final class FeatureSupport {
    private FeatureSupport() {
    }

    /**
     * True when the device can place phone calls.
     */
    public static boolean isSupported() {
        return DriveApp.getDriveApp().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
