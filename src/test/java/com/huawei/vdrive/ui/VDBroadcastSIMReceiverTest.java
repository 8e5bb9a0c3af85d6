/*
 * Drives the running home screen with the dual-SIM operator-changed broadcasts and the shutdown
 * broadcast, then checks what each leaves behind. operatorChanged builds one broadcast whose show
 * flags are true only for non-null names, then settles the main looper so the receiver has run
 * before the asserts read. Per SIM slot, the app's private preferences and the VDriveSettings
 * provider must hold the same text. The process must stay alive until the shutdown broadcast
 * arrives.
 */
package com.huawei.vdrive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.huawei.vdrive.AppHost;
import com.huawei.ziri.provider.VDriveSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The broadcasts the home screen registers for while the app runs. */
@RunWith(RobolectricTestRunner.class)
public class VDBroadcastSIMReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private void operatorChanged(String action, String plmn, String spn) {
        app.sendBroadcast(new Intent(action)
                .putExtra(TelephonyManager.EXTRA_SHOW_PLMN, plmn != null).putExtra(TelephonyManager.EXTRA_PLMN, plmn)
                .putExtra(TelephonyManager.EXTRA_SHOW_SPN, spn != null).putExtra(TelephonyManager.EXTRA_SPN, spn));
        AppHost.settle();
    }

    @Test
    public void operatorNamesAreStoredPerSimAndShutdownEndsTheApp() {
        AppHost.startToHome();
        SharedPreferences prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);

        // With both names shown, PLMN and SPN are joined by a bar, giving "Net Two|Spn Two" under
        // simcard2.
        operatorChanged("android.intent.action.ACTION_DSDS_SUB2_OPERATOR_CHANGED", "Net Two", "Spn Two");
        assertEquals("Net Two|Spn Two", prefs.getString("simcard2", null));
        assertEquals("Net Two|Spn Two", VDriveSettings.Settings.getString(app.getContentResolver(), "simcard2"));
        // A null PLMN sends a false show-PLMN flag, so slot 1 stores the SPN alone.
        operatorChanged("android.intent.action.ACTION_DSDS_SUB1_OPERATOR_CHANGED", null, "Spn One");
        assertEquals("Spn One", prefs.getString("simcard1", null));
        assertEquals("Spn One", VDriveSettings.Settings.getString(app.getContentResolver(), "simcard1"));
        assertFalse(AppHost.processEnded());

        app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
        AppHost.settle();
        assertTrue(AppHost.processEnded());
    }
}
