/*
 * Drives the FM screen end to end under Robolectric. The launcher is started as if by a car-mount
 * event with FM as the smart-start app, and the radio app the user confirms there gets launched.
 * The test package manager is filled with launchable radio apps, and the stored default FM app is
 * read back before and after the choice. A second test checks that turning the screen keeps the FM
 * screen.
 */
package com.huawei.vdrive.auto.fm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.auto.fm.control.DownloadService;
import com.huawei.vdrive.auto.fm.utils.FmAppUtils;
import com.huawei.vdrive.auto.navi.utils.NaviDownLoadConfig;
import com.huawei.vdrive.ui.LauncherActivity;
import com.huawei.vdrive.utils.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Each test builds its own package list, so the apps one test installs do not leak into the other.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoFMFragmentTest {
    /**
     * The Robolectric application whose package manager install fills in and whose preferences and
     * bindings the helpers set.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs an app with a launcher activity and returns that activity. */
    private ComponentName install(String pkg) throws PackageManager.NameNotFoundException {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The package alone is not enough to launch. The code below also adds its MainActivity
        // with a MAIN/LAUNCHER filter, so a launch intent for the package resolves to that
        // component.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        return main;
    }

    /** A car-mount event with FM as the smart-start app (KLFM the stored default) opens the FM screen. */
    private Activity smartStartToFm() {
        // Stores KLFM as the default first, so the tests can check the default changes only on
        // confirm.
        NaviDownLoadConfig.setDefaultFM(FmAppUtils.KLFM);
        // Saves 3 as the current smart app id for the launcher to read at smart start.
        DBUtils.setCurrentSmartAPPId(app, 3);
        // Any bind to DownloadService gets the binder of a real DownloadService that was created
        // on the spot, so the FM screen's bindService connects.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class),
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        // The isFromSmart extra makes the launcher start as a smart start rather than a plain
        // launch.
        Activity home = AppHost.start(new Intent(app, LauncherActivity.class).putExtra("isFromSmart", true));
        assertEquals(UIConfig.TAG_FM, UIConfig.obtainsCurrentTag());
        return home;
    }

    @Test
    public void smartStartOpensTheFmScreenWhichLaunchesAndStoresTheChosenRadioApp() throws Exception {
        AppHost.startToHome();
        // Only XMLY's launcher component is kept, because it is the app this test expects to be
        // started.
        ComponentName radio = install(FmAppUtils.XMLY);
        install(FmAppUtils.KLFM);

        Activity home = smartStartToFm();
        assertEquals(home.getString(R.string.fm_title_1),
                ((TextView) home.findViewById(R.id.fm_title)).getText().toString());
        assertEquals(home.getString(R.string.xmly_fm),
                ((TextView) home.findViewById(R.id.fm_name)).getText().toString());
        RadioButton choice = home.findViewById(R.id.fm_radio);
        // The radio button starts unchecked, even with XMLY shown in the row.
        assertFalse(choice.isChecked());

        AppHost.tap("fm_item_xmly");
        assertTrue(choice.isChecked());
        // Selecting the row checks it but does not yet change the stored default.
        assertEquals(FmAppUtils.KLFM, NaviDownLoadConfig.getDefaultFM());
        AppHost.tap("fm_confirm");

        List<Intent> launched = AppHost.outsideIntents();
        // The last intent started outside the app must target XMLY's MainActivity, the component
        // install returned.
        assertEquals(radio, launched.get(launched.size() - 1).getComponent());
        // The default changes only after confirm.
        assertEquals(FmAppUtils.XMLY, NaviDownLoadConfig.getDefaultFM());
    }

    @Test
    public void theFmScreenStaysWhenTheScreenTurns() throws Exception {
        AppHost.startToHome();
        install(FmAppUtils.KLFM);
        Activity home = smartStartToFm();

        Configuration turned = new Configuration(home.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The new configuration is handed straight to onConfigurationChanged, so the same activity
        // instance has to keep the FM screen and its title.
        home.onConfigurationChanged(turned);
        AppHost.settle();
        assertEquals(UIConfig.TAG_FM, UIConfig.obtainsCurrentTag());
        assertEquals(home.getString(R.string.fm_title_1),
                ((TextView) home.findViewById(R.id.fm_title)).getText().toString());
    }
}
