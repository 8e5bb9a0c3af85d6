/*
 * Checks the settings provider's string helpers through the Robolectric content resolver. A name
 * that has never been written reads as null, or as the caller's default. A second putString
 * replaces the value rather than adding a row. Storing null keeps the row but makes the name read
 * as the default again.
 */
package com.huawei.ziri.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VDriveSettingsTest {

    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void rewriteReplacesTheRowAndUnsetOrNullReadsAsDefault() {
        // Nothing has been written to this name yet in the test, so the one-argument getter gives
        // null.
        assertNull(VDriveSettings.Settings.getString(cr, "vdrive_state"));
        assertEquals("d", VDriveSettings.Settings.getString(cr, "vdrive_state", "d"));
        VDriveSettings.Settings.putString(cr, "vdrive_state", "1");
        VDriveSettings.Settings.putString(cr, "vdrive_state", "0");
        assertEquals("0", VDriveSettings.Settings.getString(cr, "vdrive_state", "d"));
        // Writing null does not delete the row, as the count of 1 below shows; the null value just
        // reads like an unset name.
        VDriveSettings.Settings.putString(cr, "vdrive_state", null);
        assertEquals("d", VDriveSettings.Settings.getString(cr, "vdrive_state", "d"));
        try (Cursor c = cr.query(VDriveSettings.Settings.CONTENT_URI, null, "name=?",
                new String[] {"vdrive_state"}, null)) {
            // Three writes to one name leave a single row, so each write replaces the earlier one.
            assertEquals(1, c.getCount());
        }
    }
}
