/*
 * Checks VDUtils.forceToExitApp against a started home screen. Before the call, the launcher run
 * flag is 1 and LauncherActivity is the preferred home activity. Afterwards the music control
 * service has been stopped, the flag is 0, the package has no preferred activity left, and the
 * process has ended.
 */
package com.huawei.vdrive.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.auto.music.control.MusicControlService;
import com.huawei.vdrive.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VDUtilsTest {

    /**
     * Returns the preferred activities registered for this package; the filter list is filled as
     * well but is not read.
     */
    private List<ComponentName> preferredHome(Application app) {
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> activities = new ArrayList<>();
        app.getPackageManager().getPreferredActivities(filters, activities, app.getPackageName());
        return activities;
    }

    @Test
    public void forceToExitAppStopsMusicClearsRunFlagGivesHomeBackAndEndsProcess() {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.startToHome();
        assertEquals(1, DBUtils.getVdriveLauncherRun(app));
        assertEquals(LauncherActivity.class.getName(), preferredHome(app).get(0).getClassName());
        // The stopped-service queue is drained, so the next entry read after the exit call is the
        // stop that call made.
        while (shadowOf(app).getNextStoppedService() != null) {
            // drop the stops made while starting
        }

        VDUtils.forceToExitApp(app);

        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(MusicControlService.class.getName(), stopped.getComponent().getClassName());
        assertEquals(0, DBUtils.getVdriveLauncherRun(app));
        assertTrue(preferredHome(app).isEmpty());
        assertTrue(AppHost.processEnded());
    }
}
