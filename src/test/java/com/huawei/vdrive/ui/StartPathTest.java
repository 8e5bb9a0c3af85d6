/*
 * Robolectric tests of the start path. They cover the first-run notice and the privacy agreement,
 * reaching home with its tiles, and the rules for when consent is asked again or revoked. They
 * also cover hardware keys, status bar icons, and ending the app by the exit button or a crash.
 * The tests chain steps through AppHost: tap returns the activity then on top, and processEnded
 * reports whether the app ended. Several tests exit and launch again inside one test, so later
 * steps depend on state that earlier ones left behind.
 */
package com.huawei.vdrive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.vassistant.logic.VAUtils;
import com.huawei.vdrive.AppConfig;
import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.UIConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start path as a user walks it: safety notice, privacy agreement, home screen, its tiles,
 * keys, bars and the ways out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String tag() {
        return UIConfig.obtainsCurrentTag();
    }

    /**
     * Exits through the action bar and asserts that the process ended. Tests call it between
     * launches within one test.
     */
    private static void exitFromHome() {
        AppHost.tap("actionbar_exit");
        assertTrue(AppHost.processEnded());
    }

    @Test
    public void firstRunShowsNoticeThenAgreementAndItsStatement() {
        AppHost.install();
        Activity notice = AppHost.launchFromHomeScreen();
        assertTrue(notice instanceof VDriveActivity);
        assertEquals(View.VISIBLE, notice.findViewById(R.id.tv_rb_body).getVisibility());

        assertTrue(AppHost.tap("rb_ok") instanceof PrivacyActivity);
        assertTrue(AppHost.tap(app().getString(R.string.privacy_statement_title)) instanceof PrivacyStatementActivity);
        assertTrue(AppHost.tap("statement_back") instanceof PrivacyActivity);
        // Opening and leaving the statement must not record consent.
        assertFalse(VAUtils.hasPrivacyAgreed(app()));
    }

    @Test
    public void agreeReachesHomeWithFourTilesAndKeepsConsent() {
        LauncherActivity home = AppHost.startToHome();
        assertEquals("tag-mainui", tag());
        String screen = AppHost.describe();
        for (int label : new int[] {R.string.business_navigation, R.string.business_dial, R.string.business_music,
                R.string.business_settings}) {
            // Each of the four tile labels must appear in the description in the form item
            // "label".
            assertTrue(screen, screen.contains("item \"" + app().getString(label) + "\""));
        }
        assertTrue(VAUtils.hasPrivacyAgreed(home));
        // After agreeing, the stored statement version must not count as an update.
        assertFalse(com.huawei.vdrive.utils.CommonUtils.StatementManager.getInstance().isVersionUpdate());

        // agreed and same statement: the next start goes from the notice straight home
        exitFromHome();
        AppHost.launchFromHomeScreen();
        assertTrue(AppHost.tap("rb_ok") instanceof LauncherActivity);

        // a smart start skips the notice
        exitFromHome();
        // Starts with isFromSmart true and appIsTop false. The description is the failure message,
        // so a wrong activity shows what was on screen.
        Intent smart = new Intent("com.mirrorlink.android.app.LAUNCH").setPackage(app().getPackageName())
                .putExtra("isFromSmart", true).putExtra("appIsTop", false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity a = AppHost.start(smart);
        assertTrue(AppHost.describe(), a instanceof LauncherActivity);
    }

    @Test
    public void newStatementVersionAsksAgain() {
        AppHost.startToHome();
        exitFromHome();
        // the agreed statement is older than the one the app ships
        app().getSharedPreferences("oldversion", Context.MODE_PRIVATE).edit().putInt("statement_version", 0).commit();
        AppHost.launchFromHomeScreen();
        assertTrue(AppHost.tap("rb_ok") instanceof PrivacyActivity);
    }

    @Test
    public void rejectOrBackRevokesConsentAndExits() {
        AppHost.install();
        // Consent is set true first so the test can show that rejecting clears it.
        VAUtils.setPrivacyAgreed(app(), true);
        AppHost.launchFromHomeScreen();
        AppHost.tap("rb_ok");
        AppHost.tap("bt_privacy_confirm_reject");
        assertTrue(AppHost.processEnded());
        assertFalse(VAUtils.hasPrivacyAgreed(app()));
        assertFalse(AppConfig.isConfirm());

        // Consent is set again because the reject path above cleared it. The Back path is then
        // tested from the same starting state.
        VAUtils.setPrivacyAgreed(app(), true);
        AppHost.launchFromHomeScreen();
        AppHost.tap("rb_ok");
        AppHost.key(KeyEvent.KEYCODE_BACK);
        assertTrue(AppHost.processEnded());
        assertFalse(VAUtils.hasPrivacyAgreed(app()));
    }

    @Test
    public void keysOpenVoiceAndDialerAndBackReturns() {
        LauncherActivity home = AppHost.startToHome();
        // The test expects key code 231 to open the tag-hivoice screen.
        AppHost.key(231);
        assertEquals("tag-hivoice", tag());
        AppHost.key(KeyEvent.KEYCODE_BACK);
        assertEquals("tag-mainui", tag());
        AppHost.key(KeyEvent.KEYCODE_CALL);
        assertEquals("tag-dialer", tag());
        AppHost.key(KeyEvent.KEYCODE_BACK);
        // Back on the home screen stays there
        AppHost.key(KeyEvent.KEYCODE_BACK);
        assertEquals("tag-mainui", tag());
        assertFalse(home.isFinishing());
        // media keys do not start the music service when it is not running
        AppHost.key(KeyEvent.KEYCODE_MEDIA_NEXT);
        // Scans every started service for the NEXT_MUSIC action. Any match fails, with the intent
        // as the message.
        for (Intent started : shadowOf(app()).getAllStartedServices()) {
            assertFalse(started.toString(), "com.android.vdrive.action.NEXT_MUSIC".equals(started.getAction()));
        }
    }

    @Test
    public void exitButtonAndCrashEndTheApp() {
        LauncherActivity home = AppHost.startToHome();
        AppHost.tap("actionbar_exit");
        assertTrue(home.isFinishing());
        assertTrue(AppHost.processEnded());

        // (the switch-off request's EXIT_APP: VDBroadcastReceiverTest)
        AppHost.launchFromHomeScreen();
        AppHost.tap("rb_ok");
        // Calls the default uncaught-exception handler directly with a made-up exception on the
        // test thread. The process must then end.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("crash"));
        AppHost.settle();
        assertTrue(AppHost.processEnded());
    }

    @Test
    public void statusBarShowsHeadsetAndAirplaneMode() {
        LauncherActivity home = AppHost.startToHome();
        View headset = home.findViewById(R.id.imv_bt_state);
        app().sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        AppHost.settle();
        // A connected headset broadcast shows the icon. The adapter turning off must hide it
        // again.
        assertEquals(View.VISIBLE, headset.getVisibility());
        app().sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        AppHost.settle();
        assertEquals(View.GONE, headset.getVisibility());

        app().sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", true));
        AppHost.settle();
        // Airplane mode is checked through the drawable resource the signal view's background was
        // created from.
        assertEquals(R.drawable.ic_car_notification_airplanemode,
                shadowOf(home.findViewById(R.id.signal).getBackground()).getCreatedFromResId());
    }
}
