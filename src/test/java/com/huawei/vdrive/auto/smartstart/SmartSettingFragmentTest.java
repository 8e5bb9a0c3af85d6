/*
 * A Robolectric test of the smart-start settings: enabling car-mount start, choosing the app to
 * start, and sending the car mount broadcast that starts it. It first chooses Music with no
 * navigation app installed. It then installs one, walks back to the main UI, reopens the screens,
 * chooses the navigation app, and checks that the mount now starts that app's package.
 */
package com.huawei.vdrive.auto.smartstart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.auto.launcher.LaunchUIFragmentTest;
import com.huawei.vdrive.ui.SmartStartReceiver;
import com.huawei.vdrive.utils.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmartSettingFragmentTest {

    /** The car mount reports the phone was placed in it. */
    private static void carMounted() {
        Context app = RuntimeEnvironment.getApplication();
        // The explicit component means only SmartStartReceiver receives the "car_mount" broadcast,
        // with no other receiver matching by action.
        app.sendBroadcast(new Intent("car_mount").setComponent(new ComponentName(app, SmartStartReceiver.class)));
        AppHost.settle();
    }

    private static int rows() {
        // Counts rows in the list adapter, not visible child views, so the count does not depend
        // on the list's layout height.
        return ((ListView) AppHost.top().findViewById(R.id.setting_listView)).getAdapter().getCount();
    }

    @Test
    public void carMountStartsTheChosenApp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppHost.startToHome();
        // Bracket support is switched on before Settings is opened.
        DriveApp.setSupportMagneBracket(true);
        AppHost.tap("Settings");
        AppHost.tap("Smart start");
        assertEquals(UIConfig.TAG_HUAWEI_SMART, UIConfig.obtainsCurrentTag());
        // No navigation app is set, so only music and home are offered.
        assertEquals(2, rows());

        AppHost.tap("support_id");
        // The getInt defaults are set opposite to the expected values (0 for car_mount_enabled, 1
        // for cover_enabled). A key that was never written therefore fails the assertion.
        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "car_mount_enabled", 0));
        assertEquals(0, Settings.Global.getInt(app.getContentResolver(), "cover_enabled", 1));
        AppHost.tap("Music");
        assertEquals(SmartAppInfo.SMART_VDRIVE_MUSIC_APP, DBUtils.getCurrentSmartAPPId(app));

        carMounted();
        assertEquals(UIConfig.TAG_MUSIC, UIConfig.obtainsCurrentTag());

        // Once a navigation app is set it can be chosen, and the mount starts it.
        LaunchUIFragmentTest.installNaviApp("com.example.alpha", "Alpha Maps");
        // Taps back until the main UI tag is current. This loops forever if back never reaches the
        // main UI.
        while (!UIConfig.TAG_MAINUI.equals(UIConfig.obtainsCurrentTag())) {
            AppHost.tap("actionbar_back");
        }
        AppHost.tap("Settings");
        AppHost.tap("Navigation apps");
        AppHost.tap("actionbar_back");
        AppHost.tap("Smart start");
        // With Alpha Maps installed, the list must grow from 2 rows to 3.
        assertEquals(3, rows());
        AppHost.tap("Alpha Maps");
        assertEquals(SmartAppInfo.SMART_VDRIVE_NAVIGATION_APP, DBUtils.getCurrentSmartAPPId(app));
        carMounted();
        // The last outside intent is the one the mount just sent, and it must target the chosen
        // navigation package.
        Intent started = AppHost.outsideIntents().get(AppHost.outsideIntents().size() - 1);
        assertEquals("com.example.alpha", started.getComponent().getPackageName());
        assertTrue(DBUtils.isSupportSmart(app));
    }
}
