/*
 * Checks the launcher's home grid: its four tiles, the navigation chooser, d-pad selection, the
 * missed-call badge and the grid adapter's count. installNaviApp and awaitNaviTile are public and
 * static so other tests can use them. One adds a fake map app to the package manager; the other
 * waits until AppsMgr, on its own thread, has pointed the first tile at a given package. The
 * private helpers read the visible grid and go back to the main screen, checking they got there.
 */
package com.huawei.vdrive.auto.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.CallLog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.auto.launcher.data.AppsMgr;
import com.huawei.vdrive.auto.launcher.data.VDAppInfo;
import com.huawei.vdrive.auto.launcher.widget.ViewPagerGridViewItemAdapter;
import com.huawei.vdrive.auto.navi.utils.NaviDownLoadConfig;
import com.huawei.vdrive.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Tiles are looked up by the visible title or view name that AppHost.tap receives.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchUIFragmentTest {

    /** Installs an app whose activity views geo: URIs and is its launcher entry. */
    public static void installNaviApp(String pkg, String label) throws Exception {
        // The label goes on both the application and the activity, so either one resolves to the
        // same title.
        ShadowPackageManager spm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        spm.installPackage(info);
        ComponentName map = new ComponentName(pkg, pkg + ".MapActivity");
        ActivityInfo activity = spm.addActivityIfNotPresent(map);
        activity.nonLocalizedLabel = label;
        // The VIEW/DEFAULT filter on the geo scheme is what makes the app count as a navigation
        // app.
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        spm.addIntentFilterForActivity(map, geo);
        // The same activity is also given a MAIN/LAUNCHER filter.
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        spm.addIntentFilterForActivity(map, main);
    }

    /** Waits for the tile list AppsMgr rebuilds on its thread, then lets the screen settle. */
    public static VDAppInfo awaitNaviTile(String pkg) throws InterruptedException {
        // Polls up to 300 times with 10 ms sleeps, about 3 s. Only the first shown app is checked,
        // because the navigation tile comes first.
        for (int i = 0; i < 300; i++) {
            VDAppInfo navi = AppsMgr.getInstance().getAllShowApps().get(0);
            // Both checks matter: the package can change before the intent is filled in.
            if (pkg.equals(navi.getAppPkgName()) && navi.getIntent() != null) {
                AppHost.settle();
                return navi;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("navi tile never pointed at " + pkg);
    }

    private static GridView grid() {
        // Looked up on the current top activity at each call, so a call after navigating sees the
        // new grid.
        return (GridView) AppHost.top().findViewById(R.id.vp_gv);
    }

    private static List<String> tileTitles() {
        List<String> titles = new ArrayList<>();
        GridView gv = grid();
        // Only the grid's child views are read, so the list holds the tiles that are laid out, not
        // the whole adapter.
        for (int i = 0; i < gv.getChildCount(); i++) {
            titles.add(((TextView) gv.getChildAt(i).findViewById(R.id.tv_gv_item_Name)).getText().toString());
        }
        return titles;
    }

    private static void back() {
        AppHost.tap("actionbar_back");
        // Every screen left with the action-bar back must land on the main UI.
        assertEquals(UIConfig.TAG_MAINUI, UIConfig.obtainsCurrentTag());
    }

    @Test
    public void fourTilesOpenTheirScreens() {
        AppHost.startToHome();
        assertEquals(Arrays.asList("Navigation", "Phone", "Music", "Settings"), tileTitles());
        // Child 1 is the Phone tile. With no missed calls its count badge is hidden.
        assertEquals(View.GONE, grid().getChildAt(1).findViewById(R.id.iv_gv_item_icon_count).getVisibility());

        AppHost.tap("Phone");
        assertEquals(UIConfig.TAG_DIALER, UIConfig.obtainsCurrentTag());
        back();
        AppHost.tap("Music");
        assertEquals(UIConfig.TAG_MUSIC, UIConfig.obtainsCurrentTag());
        back();
        AppHost.tap("Settings");
        assertEquals(UIConfig.TAG_SETTINGS, UIConfig.obtainsCurrentTag());
        back();
        // No navigation app installed: the tile opens the chooser, which says so.
        AppHost.tap("Navigation");
        assertEquals(UIConfig.TAG_NAVI, UIConfig.obtainsCurrentTag());
        assertEquals(View.VISIBLE, AppHost.top().findViewById(R.id.none_navi).getVisibility());
        back();
    }

    @Test
    public void naviTileOpensChooserAndThenStartsTheChosenApp() throws Exception {
        installNaviApp("com.example.alpha", "Alpha Maps");
        installNaviApp("com.example.beta", "Beta Maps");
        AppHost.startToHome();

        AppHost.tap("Navigation");
        assertEquals(UIConfig.TAG_NAVI, UIConfig.obtainsCurrentTag());
        // The first listed app becomes the default until the user picks another.
        assertEquals("com.example.alpha", NaviDownLoadConfig.getDefaultNavi());
        AppHost.tap("Beta Maps");
        assertEquals("com.example.beta", NaviDownLoadConfig.getDefaultNavi());
        // The navigation tile is rebuilt on AppsMgr's thread, so the test waits for it before
        // going back.
        awaitNaviTile("com.example.beta");
        back();

        // The home tile now carries the chosen app's label. Tapping it starts that app's
        // MapActivity directly, and the launcher stays on the main UI.
        AppHost.tap("Beta Maps");
        Intent started = AppHost.outsideIntents().get(AppHost.outsideIntents().size() - 1);
        assertEquals(new ComponentName("com.example.beta", "com.example.beta.MapActivity"), started.getComponent());
        assertEquals(UIConfig.TAG_MAINUI, UIConfig.obtainsCurrentTag());
    }

    @Test
    public void centreKeyOpensTheSelectedTile() {
        LauncherActivity home = AppHost.startToHome();
        GridView gv = grid();
        // A pad leaves touch mode and moves the selection to the settings tile.
        gv.requestFocusFromTouch();
        gv.setSelection(3);
        AppHost.settle();
        // With focus cleared, the key is sent to the activity's onKeyDown. It must still act on
        // the grid's selected item.
        gv.clearFocus();
        home.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        AppHost.settle();
        assertEquals(UIConfig.TAG_SETTINGS, UIConfig.obtainsCurrentTag());
    }

    @Test
    public void missedCallBadgeShowsCountAndCapsAt99() {
        AppHost.startToHome();
        List<ContentValues> calls = new ArrayList<>();
        // 120 missed calls with distinct numbers and dates. IS_READ is 0 for i < 117, so calls 0
        // to 116 are unread and 117 to 119 are read.
        for (int i = 0; i < 120; i++) {
            ContentValues v = new ContentValues();
            v.put(CallLog.Calls.NUMBER, "5550" + i);
            v.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
            v.put(CallLog.Calls.IS_READ, i < 117 ? 0 : 1);
            v.put(CallLog.Calls.DATE, 1000L + i);
            calls.add(v);
        }
        RuntimeEnvironment.getApplication().getContentResolver()
                .bulkInsert(CallLog.Calls.CONTENT_URI, calls.subList(0, 3).toArray(new ContentValues[0]));
        // Going to Settings and back makes the home screen build its grid again, which reads the
        // call log anew.
        AppHost.tap("Settings");
        back();
        TextView badge = (TextView) grid().getChildAt(1).findViewById(R.id.iv_gv_item_icon_count);
        assertEquals("3", badge.getText().toString());

        RuntimeEnvironment.getApplication().getContentResolver()
                .bulkInsert(CallLog.Calls.CONTENT_URI, calls.subList(3, 120).toArray(new ContentValues[0]));
        AppHost.tap("Settings");
        back();
        badge = (TextView) grid().getChildAt(1).findViewById(R.id.iv_gv_item_icon_count);
        assertEquals("99+", badge.getText().toString());
    }

    @Test
    public void gridMadeOfTheWholeListShowsEveryApp() {
        List<VDAppInfo> apps = Arrays.asList(new VDAppInfo(), new VDAppInfo(), new VDAppInfo(), new VDAppInfo());

        // The adapter's count equals the size of the list it is given, four here.
        assertEquals(4, new ViewPagerGridViewItemAdapter(RuntimeEnvironment.getApplication(), apps).getCount());
    }
}
