package com.huawei.compat.contacts;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.compat.contacts.hap.sim.SimFactoryManager;
import com.huawei.vdrive.DriveApp;

/**
 * Placing calls, and whether a number may be dialed in the app's own dial pad first.
 */
public final class ContactsCompat {
    private ContactsCompat() {
    }

    /**
     * True when the device places voice calls, so the in-app dial pad can be offered.
     */
    public static boolean isInAppDialSupported() {
        TelephonyManager manager = (TelephonyManager) DriveApp.getDriveApp()
                .getSystemService(Context.TELEPHONY_SERVICE);
        return manager.isVoiceCapable();
    }

    /**
     * True when a SIM is ready to dial from now.
     */
    public static boolean isInAppDialAvailable() {
        return SimFactoryManager.isSimReady(0) || (SimFactoryManager.isDualSim() && SimFactoryManager.isSimReady(1));
    }

    /**
     * Calls the number at once.
     *
     * @param isSip whether the number is a SIP address
     * @param callOrigin the screen the call comes from, or null
     */
    public static void placeCall(Context context, String number, boolean isSip, String callOrigin) {
        ContactsUtils.dialNumber(context, number, isSip, callOrigin);
    }
}
