/*
 * Robolectric tests that drive the settings screens the way a user does, starting at the home
 * screen with AppHost.startToHome and moving by tapping labels. They check the values the screens
 * store through VDriveSettings and DBUtils, whether a Bluetooth headset connection opens the app,
 * and where the About screen's links lead. Two private helpers carry shared steps. One simulates a
 * headset connection, the other rebuilds a screen from its tag by calling two LauncherActivity
 * methods through reflection. Both helpers, like the tests, call AppHost.settle after a broadcast
 * or screen change and before the next assertion.
 */
package com.huawei.vdrive.auto.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.AutoBaseFragment;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.ui.LauncherActivity;
import com.huawei.vdrive.ui.PrivacyActivity;
import com.huawei.vdrive.ui.VDriveActivity;
import com.huawei.vdrive.utils.DBUtils;
import com.huawei.ziri.provider.VDriveSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AutoSettingsFragmentTest {

    /**
     * The visible label of the Bluetooth auto-launch switch, used as the tap target. The
     * assertions show that each tap flips the stored value between "1" and "0".
     */
    private static final String BT_SWITCH = "Open on Bluetooth connection";

    /**
     * Returns the raw stored string, so the tests compare against "0" and "1" as strings rather
     * than as numbers.
     */
    private static String setting(String name) {
        return VDriveSettings.Settings.getString(RuntimeEnvironment.getApplication().getContentResolver(), name);
    }

    /** The system's broadcast when a Bluetooth headset connects, with the headset connected. */
    private static void headsetConnects() {
        // The broadcast below carries no extras, so the connected state exists only in the adapter
        // shadow. Enabling the adapter and marking the HEADSET profile connected first keeps the
        // adapter in step with the broadcast.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED"));
        AppHost.settle();
    }

    /** Shows the screen of this tag as the home screen does when it rebuilds a screen from its tag. */
    private static void showByTag(LauncherActivity home, String tag) {
        // The screen is built by createFragmentByTag and then installed by replaceMainUIFragment
        // under the same tag. The replace call needs the fragment the first call returns, so the
        // order cannot be swapped.
        AutoBaseFragment screen = ReflectionHelpers.callInstanceMethod(home, "createFragmentByTag",
                ClassParameter.from(String.class, tag));
        ReflectionHelpers.callInstanceMethod(home, "replaceMainUIFragment",
                ClassParameter.from(AutoBaseFragment.class, screen), ClassParameter.from(String.class, tag));
        AppHost.settle();
    }

    @Test
    public void ipSettingAndNotifyScreensOpenByTheirTags() {
        LauncherActivity home = AppHost.startToHome();
        showByTag(home, UIConfig.TAG_IP);
        assertEquals(UIConfig.TAG_IP, UIConfig.obtainsCurrentTag());
        NumberPicker octet = home.findViewById(R.id.num_pick);
        assertTrue(octet.isShown());
        // The test expects the picker to start at 32.
        assertEquals(32, octet.getValue());
        // Rejecting the IP screen must return to the main UI tag, not stay on TAG_IP.
        AppHost.tap("ip_setting_reject");
        assertEquals(UIConfig.TAG_MAINUI, UIConfig.obtainsCurrentTag());

        showByTag(home, UIConfig.TAG_NOTIFY);
        assertEquals(UIConfig.TAG_NOTIFY, UIConfig.obtainsCurrentTag());
        String screen = AppHost.describe();
        // The whole screen description is passed as the failure message, so a failed check shows
        // what the screen actually contained.
        assertTrue(screen, screen.contains("\"Notifys\"") && screen.contains("\"Dad\""));
    }

    @Test
    public void announceSwitchWritesBothKeys() {
        AppHost.startToHome();
        AppHost.tap("Settings");
        // Announcing starts on. The first tap must write "0" to both keys, and the second tap "1"
        // to both.
        assertTrue(DBUtils.isCallOrMsgBroast(RuntimeEnvironment.getApplication()));
        AppHost.tap("Announce calls and messages");
        assertEquals("0", setting("call_message_broadcast_switch_state"));
        assertEquals("0", setting("vdrive_msg_notify"));
        assertFalse(DBUtils.isCallOrMsgBroast(RuntimeEnvironment.getApplication()));
        AppHost.tap("Announce calls and messages");
        assertEquals("1", setting("call_message_broadcast_switch_state"));
        assertEquals("1", setting("vdrive_msg_notify"));
    }

    @Test
    public void bluetoothAutoLaunchSwitchDecidesWhetherAHeadsetOpensTheApp() {
        AppHost.startToHome();
        AppHost.tap("Settings");
        AppHost.tap(BT_SWITCH);
        assertEquals("1", setting("vdrive_auto_open_by_bt_connected"));
        AppHost.tap(BT_SWITCH);
        assertEquals("0", setting("vdrive_auto_open_by_bt_connected"));
        // Turning the switch off also writes "0" to the separate choice key, not only to
        // vdrive_auto_open_by_bt_connected.
        assertEquals("0", setting("vdrive_bt_auto_launch_choice"));

        // The app runs: a headset connection starts nothing.
        AppHost.tap(BT_SWITCH);
        // The switch taps so far run on, off, on, so the switch is on here. The app is running, so
        // the current tag must stay on settings.
        headsetConnects();
        assertEquals(UIConfig.TAG_SETTINGS, UIConfig.obtainsCurrentTag());

        // The app is no longer running (a new process): off -> nothing, on -> launch.
        AppHost.tap(BT_SWITCH);
        // The tap above turns the switch off. After the exit count is reset, the headset
        // connection must leave the tag on settings. The next tap turns it on again, and then the
        // connection must bring VDriveActivity to the top.
        AppConfig.setExitCount(0);
        headsetConnects();
        assertEquals(UIConfig.TAG_SETTINGS, UIConfig.obtainsCurrentTag());
        AppHost.tap(BT_SWITCH);
        headsetConnects();
        assertTrue(AppHost.top() instanceof VDriveActivity);
    }

    @Test
    public void aboutShowsVersionAndOpensStatementAndPolicy() throws Exception {
        // Registers a handler for https VIEW intents so the Privacy Policy tap has a target. The
        // intent it sends is then read back from AppHost.outsideIntents.
        AppHost.installHandler(new ComponentName("com.example.browser", "com.example.browser.Browser"),
                Intent.ACTION_VIEW, "https");
        AppHost.startToHome();
        AppHost.tap("Settings");
        AppHost.tap("About");
        assertEquals(UIConfig.TAG_ABOUT, UIConfig.obtainsCurrentTag());
        assertEquals("Version", ((TextView) AppHost.top().findViewById(R.id.txt_version_name)).getText().toString());
        assertEquals("1.0", ((TextView) AppHost.top().findViewById(R.id.txt_version_num)).getText().toString());

        AppHost.tap("Privacy Policy");
        // The last element of outsideIntents is the intent the Privacy Policy tap just sent.
        Intent page = AppHost.outsideIntents().get(AppHost.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https", page.getData().getScheme());

        AppHost.tap("User notice");
        assertTrue(AppHost.top() instanceof PrivacyActivity);
        // The isAbout extra must be true, which marks that PrivacyActivity was opened from About.
        assertTrue(AppHost.top().getIntent().getBooleanExtra("isAbout", false));
    }
}
