/*
 * Robolectric tests of two system broadcasts the app receives. A switch request with state 1
 * starts the app, after the privacy agreement, and state 0 ends it and resets a voice setting. A
 * user-initialize broadcast disables the home-screen component only when the calling uid belongs
 * to another user. The switchRequest helper sends the broadcast and then settles.
 */
package com.huawei.vdrive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.huawei.vdrive.AppHost;
import com.huawei.ziri.provider.VDriveSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
public class VDBroadcastReceiverTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Sends the switch request with the given state in the REQUEST_STATE extra, then settles
     * before the caller asserts.
     */
    private void switchRequest(int state) {
        app.sendBroadcast(new Intent("com.huawei.vdrive.action.SWITCH_REQUEST")
                .putExtra("com.huawei.vdrive.extra.REQUEST_STATE", state));
        AppHost.settle();
    }

    @Test
    public void switchRequestOneStartsTheAppAndZeroEndsIt() {
        AppHost.install();
        switchRequest(1);
        // The privacy agreement still comes first.
        AppHost.tap("bt_privacy_confirm_agree");
        assertTrue(AppHost.top() instanceof LauncherActivity);
        LauncherActivity home = (LauncherActivity) AppHost.top();

        // off: EXIT_APP, which the home screen hears
        VDriveSettings.Settings.putString(app.getContentResolver(), "vdrive_voice_broadcast", "0");
        switchRequest(0);
        assertTrue(home.isFinishing());
        assertTrue(AppHost.processEnded());
        assertEquals("1", VDriveSettings.Settings.getString(app.getContentResolver(), "vdrive_voice_broadcast"));
    }

    @Test
    public void userInitializeDisablesTheHomeScreenForOtherUsers() {
        ComponentName home = new ComponentName(app, LauncherActivity.class);
        PackageManager pm = app.getPackageManager();
        // Android puts the user id at uid / 100000, and 10123 / 100000 is 0. For user 0 the home
        // component must stay in its default state.
        ShadowBinder.setCallingUid(10123);
        app.sendBroadcast(new Intent("android.intent.action.USER_INITIALIZE"));
        AppHost.settle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getComponentEnabledSetting(home));

        // user 10
        ShadowBinder.setCallingUid(10 * 100000 + 10123);
        app.sendBroadcast(new Intent("android.intent.action.USER_INITIALIZE"));
        AppHost.settle();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(home));
    }
}
