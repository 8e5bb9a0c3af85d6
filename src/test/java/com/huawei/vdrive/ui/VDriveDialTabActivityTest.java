/*
 * Tests the dialing screen's two tabs, call log and dial pad, against a Robolectric call log that
 * holds one incoming call. setUp installs the app, inserts that row and registers an outside
 * handler for tel call intents. open starts the activity and polls until the list shows the row.
 * The tests then switch tabs by tap and by pager, tap rows or keys, and read the newest intent
 * AppHost recorded as leaving the app. The last test sets the telephony feature and a ready SIM
 * before SimFactoryManager.init, and a row tap then fills the dial pad instead of calling.
 */
package com.huawei.vdrive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CallLog.Calls;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.compat.contacts.hap.sim.SimFactoryManager;
import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VDriveDialTabActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.install();
        ContentValues values = new ContentValues();
        values.put(Calls.NUMBER, "5550100");
        values.put(Calls.TYPE, Calls.INCOMING_TYPE);
        values.put(Calls.DATE, System.currentTimeMillis() - 60000L);
        values.put(Calls.DURATION, 30);
        values.put(Calls.NUMBER_PRESENTATION, Calls.PRESENTATION_ALLOWED);
        values.put(Calls.IS_READ, 1);
        app.getContentResolver().insert(Calls.CONTENT_URI, values);
        // the phone app that takes the screen's call intents
        AppHost.installHandler(new ComponentName("com.android.phone", "com.android.phone.OutgoingCallBroadcaster"),
                Intent.ACTION_CALL, "tel");
    }

    /** Opens the tabs and waits for the call log row its query handler loads. */
    private VDriveDialTabActivity open() throws InterruptedException {
        VDriveDialTabActivity screen = (VDriveDialTabActivity) AppHost.start(new Intent(app, VDriveDialTabActivity.class));
        ListView list = screen.findViewById(android.R.id.list);
        // The list fills from an asynchronous query, so the loop sleeps and drains the looper up
        // to 150 times, about 3 s at 20 ms each, stopping as soon as a row view exists.
        for (int i = 0; i < 150 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            AppHost.settle();
        }
        // The row's name field may show the number formatted, so only its digits are compared;
        // "555-0100" still reduces to 5550100.
        assertEquals("5550100", firstRow(list).replaceAll("[^0-9]", ""));
        return screen;
    }

    /**
     * Reads the name text of the first visible row; an empty list makes getChildAt return null and
     * this throws.
     */
    private static String firstRow(ListView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString();
    }

    /**
     * The pager and both titles must agree: index 0 selects only title1, and index 1 selects only
     * title2.
     */
    private static void assertTab(VDriveDialTabActivity screen, int index) {
        assertEquals(index, screen.viewPager.getCurrentItem());
        assertEquals(index == 0, screen.findViewById(R.id.title1).isSelected());
        assertEquals(index == 1, screen.findViewById(R.id.title2).isSelected());
    }

    @Test
    public void tabsSwitchByTapAndSwipeAndACallLogRowCalls() throws InterruptedException {
        VDriveDialTabActivity screen = open();
        assertSame(screen, AppHost.top());
        assertTab(screen, 0);

        // Tapping the second title must move the pager and make the dial pad fragment visible.
        AppHost.tap("title2");
        assertTab(screen, 1);
        assertTrue(screen.dialerFragment.isVisible());
        // The swipe path moves the pager with smooth scrolling, and the titles must follow once
        // queued work has run.
        screen.viewPager.setCurrentItem(0, true);
        AppHost.settle();
        assertTab(screen, 0);

        // Tapping the row by its shown text must send ACTION_CALL for the stored number.
        AppHost.tap(firstRow(screen.findViewById(android.R.id.list)));
        List<Intent> outside = AppHost.outsideIntents();
        Intent call = outside.get(outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:5550100"), call.getData());
    }

    @Test
    public void dialPadCallsTheTypedDigits() throws InterruptedException {
        VDriveDialTabActivity screen = open();
        AppHost.tap("title2");

        // Keys one and two must type "12" into a digits field that is on screen, and the dial
        // button then sends tel:12.
        AppHost.tap("one");
        AppHost.tap("two");
        TextView digits = screen.findViewById(R.id.digits);
        assertTrue(digits != null && digits.isShown());
        assertEquals("12", digits.getText().toString());
        AppHost.tap("dialButton");

        List<Intent> outside = AppHost.outsideIntents();
        assertFalse(outside.isEmpty());
        assertEquals(Intent.ACTION_CALL, outside.get(outside.size() - 1).getAction());
        assertEquals(Uri.parse("tel:12"), outside.get(outside.size() - 1).getData());
    }

    @Test
    public void withInAppDialingTheNumberGoesToTheDialPadInsteadOfACall() throws InterruptedException {
        // The feature flag and the SIM state are set before SimFactoryManager.init and before the
        // screen opens, so both are in place when the SIM state is set up.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setSimState(TelephonyManager.SIM_STATE_READY);
        SimFactoryManager.init(app);
        VDriveDialTabActivity screen = open();

        AppHost.tap(firstRow(screen.findViewById(android.R.id.list)));
        // The tap lands on the dial pad tab, and no ACTION_CALL appears among any recorded outside
        // intent, not just the newest one.
        assertTab(screen, 1);
        assertFalse(AppHost.outsideIntents().stream().anyMatch(i -> Intent.ACTION_CALL.equals(i.getAction())));
    }
}
