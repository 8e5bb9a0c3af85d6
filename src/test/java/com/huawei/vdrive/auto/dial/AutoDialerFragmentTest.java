/*
 * Drives the phone screen that the home screen's Phone tile opens, feeding it calls and contacts
 * written into the host's call log and contacts providers, then reading back rows, badges, the
 * letter bar, the dial pad and the provider columns the app writes. Each test taps through AppHost
 * and checks the last outgoing call intent that AppHost records. Call times are all offsets from
 * one timestamp taken in setUp, so the order of rows depends only on the minute offsets. Loading
 * runs partly on worker threads, so checks on list contents go through waitFor rather than a
 * single settle.
 */
package com.huawei.vdrive.auto.dial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog.Calls;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.compat.contacts.hap.sim.SimConstants;
import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.auto.dial.calllog.CallLogQuery;
import com.huawei.vdrive.auto.dial.util.DialerConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToneGenerator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The dial screen as the home screen's Phone tile opens it, on calls and contacts put into the
 * host's providers.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoDialerFragmentTest {
    private ContentResolver resolver;
    private long now;

    @Before
    public void setUp() {
        // The home screen must be up before any test can reach the Phone tile by its label.
        AppHost.startToHome();
        // the host's phone app, which places the calls
        AppHost.installHandler(new ComponentName("com.android.phone",
                "com.android.phone.PrivilegedOutgoingCallBroadcaster"), Intent.ACTION_CALL, "tel", "sip");
        // Registering a handler for ACTION_CALL on tel and sip lets a dial leave the app as an
        // outside intent, so lastCall can read it.
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Taken once, so the minute offsets in insertCall are all measured against the same
        // instant.
        now = System.currentTimeMillis();
    }

    @Test
    public void callLogGroupsRunsLooksUpNamesAndCallsBack() {
        // Alice's number is stored as +15550100 while her calls are logged as 5550100, so the name
        // can only come from a number match, not a string match.
        insertContact("Alice", 0, "+15550100");
        long missed = insertCall("5550199", Calls.MISSED_TYPE, 3);
        long rejected = insertCall("5550199", Calls.REJECTED_TYPE, 4);
        insertCall("5550100", Calls.INCOMING_TYPE, 1);
        insertCall("5550100", Calls.OUTGOING_TYPE, 2);
        Activity screen = AppHost.tap("Phone");

        ListView list = screen.findViewById(android.R.id.list);
        // Rows fill asynchronously; the name appears only once the contact lookup has finished.
        waitFor(() -> rowNames(list).contains("Alice"));
        // newest first; in+out and missed+rejected each fold into one row with a count badge
        assertEquals(List.of("Alice", "5550199"), rowNames(list));
        // Both folded rows show the incoming marker, even the one whose newest call was outgoing.
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.incoming_call).getVisibility());
        }
        // The app writes the looked-up name back into the call log row.
        waitFor(() -> "Alice".equals(callColumn("5550100", Calls.CACHED_NAME)));
        // Opening the log marks the missed call read but leaves the rejected one unread until the
        // Contacts tab is opened, as checked at the end.
        assertEquals("1", callColumn(missed, Calls.IS_READ));
        assertEquals("0", callColumn(rejected, Calls.IS_READ));

        AppHost.tap("Alice");
        // The plus sign of the stored number is percent-encoded in the tel URI.
        assertEquals(Uri.parse("tel:%2B15550100"), lastCall().getData());

        // A call zero minutes old must appear on top without reopening the screen, so the list
        // follows provider changes.
        insertCall("5550123", Calls.INCOMING_TYPE, 0);
        waitFor(() -> rowNames(list).get(0).equals("5550123"));

        AppHost.tap("Contacts");
        waitFor(() -> "1".equals(callColumn(rejected, Calls.IS_READ)));
    }

    @Test
    public void tabsSwitchByTitleOrSwipeAndBackClosesLetterPadFirst() {
        insertContact("Alice", 0, "5550101");
        Activity screen = AppHost.tap("Phone");
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // Tapping a tab title moves the pager: Contacts is page 1.
        AppHost.tap("Contacts");
        assertEquals(1, pager.getCurrentItem());
        AppHost.tap("search_view");
        // The first Back closes the letter pad opened by search_view, so the dialer stays current
        // instead of going home.
        AppHost.key(KeyEvent.KEYCODE_BACK);
        assertTrue(screen.findViewById(R.id.contact_list).isShown());
        assertEquals("tag-dialer", UIConfig.obtainsCurrentTag());

        // A swipe is simulated by moving the pager with animation; settle lets the tab bar catch
        // up.
        pager.setCurrentItem(2, true);
        AppHost.settle();
        TextView dialTitle = (TextView) ((ViewGroup) screen.findViewById(R.id.tab_bar)).getChildAt(2);
        assertTrue(dialTitle.isSelected());
        AppHost.key(KeyEvent.KEYCODE_BACK);
        // The second Back leaves the dialer, and the stored tab is reset to 0.
        assertEquals("tag-mainui", UIConfig.obtainsCurrentTag());
        assertEquals(0, DialerConfig.getCurrentTabSpf());
    }

    @Test
    public void dualSimLogShowsSimBadgesAndCallsBackOnTheLoggedSim() {
        dualSim(11, 12);
        ContentValues onSim2 = new ContentValues();
        // The logged subscription value 1 is shown as badge "2" and is sent back as the
        // subscription extra when calling.
        onSim2.put(CallLogQuery.SUBSCRIPTION_NAME, 1);
        // The new row id is used inline as the update's selection, so only that call gets the
        // value.
        resolver.update(Calls.CONTENT_URI, onSim2, Calls._ID + " = " + insertCall("5550102", Calls.INCOMING_TYPE, 1),
                null);
        insertCall("5550101", Calls.OUTGOING_TYPE, 2);
        Activity screen = AppHost.tap("Phone");

        ListView list = screen.findViewById(android.R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        List<String> badges = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            TextView card = list.getChildAt(i).findViewById(R.id.card_type);
            // A hidden or disabled badge counts as "-", so a single-SIM layout would fail the
            // check.
            badges.add(card.isShown() && card.isEnabled() ? card.getText().toString() : "-");
        }
        assertEquals(List.of("2", "1"), badges);
        AppHost.tap("5550102");
        assertEquals(1, lastCall().getIntExtra(SimConstants.SUBSCRIPTION, -1));
    }

    @Test
    public void contactsListStarredFirstThenSectionsJumpsByLetterAndTapDials() {
        insertContact("Zoe", 0, "5550105");
        insertContact("Carol", 0, "5550103");
        insertContact("Bob", 0, "5550102");
        insertContact("alice", 0, "5550101");
        insertContact("Anna", 1, "5550104");
        Activity screen = AppHost.tap("Phone");
        AppHost.tap("Contacts");

        ListView list = screen.findViewById(R.id.contact_list);
        // Seven adapter items: one header, the starred Anna and five section rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 7);
        List<String> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView head = row.findViewById(R.id.section_head);
            rows.add((head.getVisibility() == View.VISIBLE ? head.getText() + ":" : "")
                    + ((TextView) row.findViewById(R.id.contact_name)).getText());
        }
        // Starred contacts come first without a section head; Anna then appears again in her A
        // section, and lowercase alice sorts before Anna.
        assertEquals(List.of("Anna", "A:alice", "Anna", "B:Bob", "C:Carol", "Z:Zoe"), rows);
        // Zoe starts below the visible part of the list.
        assertTrue(contactNames(list).indexOf("Zoe") < 0);

        AppHost.tap("search_view");
        assertTrue(screen.findViewById(R.id.alpha_z).isShown());
        // the starred block ends with an A as well: the A key still jumps to the regular A rows
        assertTrue(screen.findViewById(R.id.alpha_a).isClickable());
        AppHost.tap("alpha_z");
        waitFor(() -> contactNames(list).contains("Zoe"));
        AppHost.tap("Zoe");
        assertEquals(Uri.parse("tel:5550105"), lastCall().getData());
    }

    @Test
    public void letterJumpPutsTheFirstContactOfThatLetterOnTop() {
        // Nine contacts with distinct initials make the list taller than the screen, so a jump has
        // to scroll.
        for (String name : new String[] {"Amy", "Ben", "Cal", "Dan", "Eve", "Fay", "Gus", "Hal", "Ivy"}) {
            insertContact(name, 0, "5550100");
        }
        Activity screen = AppHost.tap("Phone");
        AppHost.tap("Contacts");
        ListView list = screen.findViewById(R.id.contact_list);
        // Ten items: the header plus nine rows, since none is starred.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10);
        AppHost.tap("search_view");
        AppHost.tap("alpha_c");
        assertEquals("Cal", contactNames(list).get(0));
    }

    @Test
    public void dialPadTypesDeletesAndCalls() {
        insertCall("5550177", Calls.OUTGOING_TYPE, 1);
        Activity screen = AppHost.tap("Phone");
        AppHost.tap("Dial pad");
        TextView digits = screen.findViewById(R.id.digits);

        // empty field: Call fills in the newest number of the call log instead of calling
        AppHost.tap("dialButton");
        // The number comes back formatted with a dash.
        assertEquals("555-0177", digits.getText().toString());
        AppHost.tap("deleteButton");
        // A tap deletes one character and a long press clears what is left.
        screen.findViewById(R.id.deleteButton).performLongClick();
        assertEquals("", digits.getText().toString());

        ShadowToneGenerator.reset();
        for (String key : new String[] {"two", "zero", "two", "five", "five", "five", "zero", "one", "nine", "nine"}) {
            AppHost.tap(key);
        }
        // Index 9 is the tenth key, the final "nine".
        assertEquals(ToneGenerator.TONE_DTMF_9, ShadowToneGenerator.getPlayedTones().get(9).type());
        // The long press on zero adds one character, which the next delete removes: otherwise the
        // text would lose its last 9.
        screen.findViewById(R.id.zero).performLongClick();
        AppHost.tap("deleteButton");
        // The tab bar is hidden while the field holds digits.
        assertEquals(View.GONE, screen.findViewById(R.id.tab_bar).getVisibility());
        assertEquals("(202) 555-0199", digits.getText().toString());
        AppHost.tap("dialButton");
        // The call URI carries the formatted text, encoded, not the bare digits.
        assertEquals(Uri.parse("tel:" + Uri.encode("(202) 555-0199")), lastCall().getData());
    }

    @Test
    public void emptyDialPadOffersTheLastOutgoingNumberNotANewerIncomingOne() {
        insertCall("5550177", Calls.OUTGOING_TYPE, 2);
        // The incoming call is newer, yet the empty field is filled from the outgoing one.
        insertCall("5550188", Calls.INCOMING_TYPE, 1);
        Activity screen = AppHost.tap("Phone");
        AppHost.tap("Dial pad");
        AppHost.tap("dialButton");
        assertEquals("555-0177", ((TextView) screen.findViewById(R.id.digits)).getText().toString());
    }

    @Test
    public void emptyDialPadFlashesTheOffhookCdmaCallOfItsSlot() {
        ShadowTelephonyManager telephony = dualSim(1, 2);
        Application app = RuntimeEnvironment.getApplication();
        // Slot 0 holds subscription 1, so this manager stands for the first SIM, put in an offhook
        // CDMA call.
        TelephonyManager slot0 = new TelephonyManager(app, 1);
        shadowOf(slot0).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        shadowOf(slot0).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        telephony.setTelephonyManagerForSubscriptionId(1, slot0);
        telephony.setTelephonyManagerForSubscriptionId(2, new TelephonyManager(app, 2));
        AppHost.tap("Phone");
        AppHost.tap("Dial pad");
        AppHost.tap("dialButton");
        // With that call active, an empty dial sends a call intent flagged to flash instead of
        // filling in a number.
        assertTrue(lastCall().getBooleanExtra("com.android.phone.extra.SEND_EMPTY_FLASH", false));
    }

    @Test
    public void privateAndUnknownNumbersShowLabelsAndDoNotCall() {
        // An empty number with a restricted or unknown presentation is shown as a label, and
        // tapping it starts no call.
        insertCall("", Calls.INCOMING_TYPE, 1, Calls.PRESENTATION_RESTRICTED);
        insertCall("", Calls.MISSED_TYPE, 2, Calls.PRESENTATION_UNKNOWN);
        Activity screen = AppHost.tap("Phone");
        ListView list = screen.findViewById(android.R.id.list);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("Private number", "Unknown"), rowNames(list));
        AppHost.tap("Private number");
        AppHost.tap("Unknown");
        // Checks every recorded outside intent, not just the last one, so no call may have started
        // at all.
        assertTrue(AppHost.outsideIntents().stream().noneMatch(i -> Intent.ACTION_CALL.equals(i.getAction())));
    }

    @Test
    public void emptyCallLogShowsEmptyState() {
        Activity screen = AppHost.tap("Phone");
        // The empty state shows up only after the asynchronous load completes.
        waitFor(() -> screen.findViewById(R.id.calllog_empty).isShown());
        assertEquals(0, ((ListView) screen.findViewById(android.R.id.list)).getCount());
    }

    /** Two ready SIMs, slot 0 and 1 holding the given subscriptions. */
    private static ShadowTelephonyManager dualSim(int slot0SubId, int slot1SubId) {
        // The property puts the app in dual-SIM mode; active subscriptions, modem count and SIM
        // states describe the two ready slots.
        ShadowSystemProperties.override("ro.config.dsds_mode", "umts_gsm");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(slot0SubId).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(slot1SubId).setSimSlotIndex(1).buildSubscriptionInfo());
        ShadowTelephonyManager telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        telephony.setActiveModemCount(2);
        telephony.setSimState(0, TelephonyManager.SIM_STATE_READY);
        telephony.setSimState(1, TelephonyManager.SIM_STATE_READY);
        // Returned so a test can register a manager for each subscription.
        return telephony;
    }

    private long insertCall(String number, int type, int minutesAgo) {
        return insertCall(number, type, minutesAgo, Calls.PRESENTATION_ALLOWED);
    }

    private long insertCall(String number, int type, int minutesAgo, int presentation) {
        ContentValues values = new ContentValues();
        values.put(Calls.NUMBER, number);
        values.put(Calls.TYPE, type);
        // For example, minutesAgo 3 gives now minus 180000 ms; a smaller offset means a newer row.
        values.put(Calls.DATE, now - minutesAgo * 60000L);
        // Missed and rejected calls get no duration; any other type gets 30 seconds.
        values.put(Calls.DURATION, type == Calls.MISSED_TYPE || type == Calls.REJECTED_TYPE ? 0 : 30);
        values.put(Calls.NUMBER_PRESENTATION, presentation);
        // Every call starts unread, so any read mark seen later was written by the app.
        values.put(Calls.IS_READ, 0);
        return ContentUris.parseId(resolver.insert(Calls.CONTENT_URI, values));
    }

    private void insertContact(String name, int starred, String number) {
        ContentValues contact = new ContentValues();
        contact.put("display_name", name);
        contact.put("starred", starred);
        // The raw contact row gives the id that links the phone data row below.
        long id = ContentUris.parseId(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, contact));
        ContentValues phone = new ContentValues();
        phone.put("raw_contact_id", id);
        phone.put("mimetype_id", host.ContactsProvider.MIMETYPE_ID_PHONE);
        phone.put("data1", number);
        phone.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        resolver.insert(ContactsContract.Data.CONTENT_URI, phone);
    }

    private String callColumn(long id, String column) {
        return query(Calls._ID + " = " + id, column);
    }

    private String callColumn(String number, String column) {
        return query(Calls.NUMBER + " = '" + number + "'", column);
    }

    private String query(String selection, String column) {
        try (Cursor c = resolver.query(Calls.CONTENT_URI, new String[] {column}, selection, null, null)) {
            // Null when no row matches, which waitFor checks treat as not yet.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private static List<String> rowNames(ListView list) {
        List<String> names = new ArrayList<>();
        // Reads only the laid-out children, so rows scrolled off are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static List<String> contactNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.contact_name);
            // Counts a child only when it is fully inside the list, so a half-visible row does not
            // count as shown.
            if (name != null && list.getChildAt(i).getBottom() <= list.getHeight()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    private static Intent lastCall() {
        List<Intent> outside = AppHost.outsideIntents();
        assertFalse("no call was started", outside.isEmpty());
        // Only the most recent outside intent is checked, and it must be a call.
        Intent last = outside.get(outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, last.getAction());
        return last;
    }

    /** Lets time pass, on the main looper and for the app's worker threads, until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        // At most 150 rounds: each moves the main looper's clock 200 ms (30 s in all) and sleeps
        // 20 ms of real time so worker threads can finish.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Fails with a fixed message if the condition still does not hold once all rounds are
        // used.
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
