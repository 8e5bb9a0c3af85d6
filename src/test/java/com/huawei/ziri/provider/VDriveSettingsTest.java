package com.huawei.ziri.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.vdrive.utils.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VDriveSettingsTest {

    private static final Uri CLONE = Uri.parse("content://com.huawei.vdrive.provider");

    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    private Map<String, String> backupRows() {
        Bundle query = cr.call(CLONE, "backup_query", null, null);
        ArrayList<String> uris = query.getStringArrayList("uri_list");
        Map<String, String> rows = new HashMap<>();
        try (Cursor c = cr.query(Uri.parse(uris.get(0)), null, null, null, null)) {
            while (c.moveToNext()) {
                rows.put(c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("value")));
            }
        }
        return rows;
    }

    @Test
    public void settingsAreTheTableTheCloneProviderBacksUpAndRestores() {
        DBUtils.handleCallOrMsgBroast(RuntimeEnvironment.getApplication(), 0);
        Map<String, String> rows = backupRows();
        assertEquals("0", rows.get("call_message_broadcast_switch_state"));
        assertEquals("1", rows.get("vdrive_call_auto_handfree"));

        Bundle extras = new Bundle();
        extras.putInt("version", 1);
        Bundle start = cr.call(CLONE, "backup_recover_start", null, extras);
        assertTrue(start.getBoolean("permit"));
        ContentValues values = new ContentValues();
        values.put("name", "vdrive_auto_open_by_bt_connected");
        values.put("value", "1");
        cr.insert(Uri.parse(start.getStringArrayList("uri_list").get(0)), values);
        assertEquals("1", VDriveSettings.Settings.getString(cr, "vdrive_auto_open_by_bt_connected"));
        assertTrue(DBUtils.isBtConnectedAutoLaunch(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void rewriteReplacesTheRowAndUnsetOrNullReadsAsDefault() {
        assertNull(VDriveSettings.Settings.getString(cr, "vdrive_state"));
        assertEquals("d", VDriveSettings.Settings.getString(cr, "vdrive_state", "d"));
        VDriveSettings.Settings.putString(cr, "vdrive_state", "1");
        VDriveSettings.Settings.putString(cr, "vdrive_state", "0");
        assertEquals("0", VDriveSettings.Settings.getString(cr, "vdrive_state", "d"));
        VDriveSettings.Settings.putString(cr, "vdrive_state", null);
        assertEquals("d", VDriveSettings.Settings.getString(cr, "vdrive_state", "d"));
        try (Cursor c = cr.query(VDriveSettings.Settings.CONTENT_URI, null, "name=?",
                new String[] {"vdrive_state"}, null)) {
            assertEquals(1, c.getCount());
        }
    }
}
