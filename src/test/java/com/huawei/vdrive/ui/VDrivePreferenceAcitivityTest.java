/*
 * Checks the settings screen: it opens with its title, and each tapped switch writes the value
 * that DBUtils, VDriveSettings or VoiceSettings read back. The first test turns off hands-free and
 * the incoming call notice, then picks a voice role. The second test seeds the Bluetooth
 * auto-launch keys in the settings provider before the screen opens, so the switch starts on with
 * a device name in its summary. It then turns the switch off and on again.
 */
package com.huawei.vdrive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.TextView;

import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vassistant.util.VoiceSettings;
import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.utils.DBUtils;
import com.huawei.ziri.provider.VDriveSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VDrivePreferenceAcitivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final ContentResolver cr = app.getContentResolver();

    @Before
    public void setUp() {
        AppHost.install();
    }

    private VDrivePreferenceAcitivity open() {
        return (VDrivePreferenceAcitivity) AppHost.start(new Intent(app, VDrivePreferenceAcitivity.class));
    }

    @Test
    public void opensAndStoresTheSwitchesWhereThisVersionReadsThem() {
        VDrivePreferenceAcitivity screen = open();
        assertSame(screen, AppHost.top());
        assertEquals(app.getString(R.string.settings_title_name),
                ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        CheckBoxPreference handfree = (CheckBoxPreference) screen.findPreference("settings_allow_incoming_call_auto_handfree");
        // Nothing was stored beforehand, so hands-free starts checked.
        assertTrue(handfree.isChecked());

        // Tapping the preference's title text toggles it, and the change must reach DBUtils and go
        // out as a broadcast.
        AppHost.tap(app.getString(R.string.old_settings_auto_handfree_title));
        assertFalse(handfree.isChecked());
        assertFalse(DBUtils.isCallAutoHandfreeOpen(app));
        // The last broadcast sent carries the new hands-free state, 0 for off; a missing extra
        // would read as the -1 default.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(VAUtils.HANDSFREE_STATE_CHANGED_ACTION, sent.getAction());
        assertEquals(0, sent.getIntExtra(VAUtils.KEY_HANDSFREE_STATE, -1));

        AppHost.tap(app.getString(R.string.settings_allow_incomming_call_notify_title));
        assertFalse(DBUtils.isCallMsgNotifyOpen(app));
        // The notice switch is stored as the string "0" under vdrive_incoming_call_notify.
        assertEquals("0", VDriveSettings.Settings.getString(cr, "vdrive_incoming_call_notify"));

        // Opening the role list and choosing this entry stores speaker 25 and makes the entry's
        // text the preference summary.
        AppHost.tap(app.getString(R.string.old_settings_voice_role_title));
        AppHost.tap(app.getString(R.string.old_voice_role_xiaokun));
        assertEquals(25, VoiceSettings.getSpeaker(app));
        assertEquals(app.getString(R.string.old_voice_role_xiaokun),
                screen.findPreference("settings_choose_voice_role").getSummary().toString());
    }

    @Test
    public void bluetoothLaunchSummaryNamesTheDeviceUntilTheSwitchIsTurnedOff() {
        // All four keys are seeded, so the screen opens with Bluetooth launch on and a device
        // named Car Kit.
        VDriveSettings.Settings.putString(cr, "vdrive_auto_open_by_bt_connected", "1");
        VDriveSettings.Settings.putString(cr, "vdrive_bt_auto_launch_choice", "1");
        VDriveSettings.Settings.putString(cr, "vdrive_bt_auto_launch_choice_item", "1");
        VDriveSettings.Settings.putString(cr, "vdrive_bt_auto_connected_device_name", "Car Kit");
        VDrivePreferenceAcitivity screen = open();
        CheckBoxPreference bt = (CheckBoxPreference) screen.findPreference("settings_bt_connected_auto_launch");
        String base = app.getString(R.string.settings_allow_bt_conneced_auto_launch_summary);
        assertTrue(bt.isChecked());
        // The summary is the base text followed by the suffix formatted with the device name.
        assertEquals(base + app.getString(R.string.settings_allow_bt_conneced_auto_launch_summary_surffix, "Car Kit"),
                bt.getSummary().toString());

        // Turning the switch off stores "0" for the choice, removes the device name and drops the
        // suffix from the summary.
        AppHost.tap(app.getString(R.string.settings_allow_bt_conneced_auto_launch_title));
        assertFalse(DBUtils.isBtConnectedAutoLaunch(app));
        assertEquals("0", VDriveSettings.Settings.getString(cr, "vdrive_bt_auto_launch_choice"));
        assertNull(VDriveSettings.Settings.getString(cr, "vdrive_bt_auto_connected_device_name"));
        assertEquals(base, bt.getSummary().toString());

        // With the name removed, turning the switch back on leaves the summary at the base text.
        AppHost.tap(app.getString(R.string.settings_allow_bt_conneced_auto_launch_title));
        assertTrue(DBUtils.isBtConnectedAutoLaunch(app));
        assertEquals(base, bt.getSummary().toString());
    }
}
