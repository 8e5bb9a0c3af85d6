/*
 * Robolectric tests of the clone provider, reached only through the ContentResolver as the backup
 * app would reach it. The tests use call for backup_query, backup_recover_start and
 * backup_recover_complete, query and insert on the setting table, and openFileDescriptor on the
 * navi file. Backup answers with a format version and two URI lists, and the table and file are
 * read through those URIs. Recovery must be started with a version before rows are inserted and
 * the file is written. Completing recovery must kill the process.
 */
package com.huawei.vdrive.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import com.huawei.vdrive.auto.navi.utils.NaviDownLoadConfig;
import com.huawei.vdrive.utils.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The system backup app's calls on the clone provider. */
@RunWith(RobolectricTestRunner.class)
public class VDriveCloneProviderTest {
    /**
     * The provider authority and its two paths. SETTINGS and NAVI are compared as strings against
     * the URI lists the provider returns.
     */
    private static final Uri PROVIDER = Uri.parse("content://com.huawei.vdrive.provider");
    private static final Uri SETTINGS = Uri.parse("content://com.huawei.vdrive.provider/setting");
    private static final Uri NAVI = Uri.parse("content://com.huawei.vdrive.provider/navi");

    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();

    /**
     * Builds the extras for backup_recover_start. The tests show that version 1 is permitted and
     * version 2 is refused.
     */
    private static Bundle version(int v) {
        Bundle extras = new Bundle();
        extras.putInt("version", v);
        return extras;
    }

    @Test
    public void backupListsTheSettingsTableTheAppWritesAndTheNaviFile() throws Exception {
        // Seeds the navi file with a package name, then writes call_message_broadcast_switch_state
        // as "0" through DBUtils. That write is the fourth row the table must hold.
        NaviDownLoadConfig.setDefaultNavi("com.example.alpha");
        DBUtils.handleCallOrMsgBroast(app, 0);
        Bundle query = cr.call(PROVIDER, "backup_query", null, null);
        assertEquals(1, query.getInt("version"));
        assertEquals(Collections.singletonList(SETTINGS.toString()), query.getStringArrayList("uri_list"));
        assertEquals(Collections.singletonList(NAVI.toString()), query.getStringArrayList("openfile_uri_list"));

        Map<String, String> rows = new HashMap<>();
        // Collects the rows into a name-to-value map. A repeated name would overwrite the earlier
        // value. The map equality below requires exactly these four entries, no more and no fewer.
        try (Cursor c = cr.query(SETTINGS, null, null, null, null)) {
            while (c.moveToNext()) {
                rows.put(c.getString(c.getColumnIndex("name")), c.getString(c.getColumnIndex("value")));
            }
        }
        // the table's three defaults and the row the app's settings store wrote
        assertEquals(Map.of("vdrive_msg_notify", "1", "vdrive_call_auto_handfree", "1",
                "vdrive_auto_open_by_bt_connected", "0", "call_message_broadcast_switch_state", "0"), rows);
        byte[] saved;
        // Only the stream is closed: closing the descriptor itself needs java.io opened to Robolectric.
        try (FileInputStream in = new FileInputStream(cr.openFileDescriptor(NAVI, "r").getFileDescriptor())) {
            saved = in.readAllBytes();
        }
        // Checks only that the package name appears in the file, not its exact bytes.
        assertTrue(new String(saved, StandardCharsets.UTF_8).contains("com.example.alpha"));
    }

    @Test
    public void recoverRestoresASettingAndReplacesTheNaviFile() throws Exception {
        // Recovery has to be permitted before the insert, which then must switch Bluetooth
        // auto-launch on as DBUtils reads it.
        assertTrue(cr.call(PROVIDER, "backup_recover_start", null, version(1)).getBoolean("permit"));
        ContentValues row = new ContentValues();
        row.put("name", "vdrive_auto_open_by_bt_connected");
        row.put("value", "1");
        cr.insert(SETTINGS, row);
        assertTrue(DBUtils.isBtConnectedAutoLaunch(app));

        // The file on the phone is longer than the one restored: nothing of it may remain.
        NaviDownLoadConfig.setDefaultNavi("com.example.a.navigation.app.with.a.rather.long.package.name");
        byte[] restored = ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <string name=\"mCurrentnavi\">com.example.beta</string>\n</map>\n").getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(cr.openFileDescriptor(NAVI, "w").getFileDescriptor())) {
            out.write(restored);
        }
        // Exact byte equality with the prefs file on disk. The seeded content is longer than the
        // restored content, so any tail left after the write would make the arrays differ.
        assertArrayEquals(restored, Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/DialerConfig.xml").toPath()));

        cr.call(PROVIDER, "backup_recover_complete", null, null);
        // Completing recovery must kill the current process, as ShadowProcess records for its own
        // pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void recoverOfANewerBackupIsRefused() {
        // When a backup is newer than this app, the provider must refuse it and return both URI
        // lists empty, not missing.
        Bundle answer = cr.call(PROVIDER, "backup_recover_start", null, version(2));
        assertFalse(answer.getBoolean("permit"));
        assertTrue(answer.getStringArrayList("uri_list").isEmpty());
        assertTrue(answer.getStringArrayList("openfile_uri_list").isEmpty());
    }
}
