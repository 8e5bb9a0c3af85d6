/*
 * Runs the incoming-message flow end to end under Robolectric. Every test first opens the home
 * screen and saves one contact in the contacts provider. It then delivers a message, either
 * through the voice host or by a raw broadcast, and drives the flow by tapping buttons, speaking
 * or waking the recogniser. Each test checks what results: the current screen tag, the texts
 * shown, the last spoken prompt, the intents or SMS sent out, the receive-message session flag and
 * the read flag in the SMS store.
 */
package com.huawei.ziri.business.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.VoiceHost;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.ziri.params.ParamsFromUi;
import com.iflytek.wakeup.WakeupResultResolver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.IOException;
import java.util.Collections;

/**
 * The incoming-message read-out, from the messaging app's NEW_MESSAGE broadcast for a row of the
 * SMS store: the message screen, read, call back, cancel and a spoken reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMessageModelTest {
    /**
     * Number of the only saved contact. The second-sender test uses a different number on purpose,
     * so that one matches no contact.
     */
    private static final String ALICE = "13800000001";

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final VoiceHost voice = new VoiceHost();

    /**
     * Every test calls this before any message arrives, so the contact already exists when the
     * sender is looked up.
     */
    private void home() {
        voice.home();
        addContact("Alice", ALICE);
    }

    /**
     * Inserts a raw contact, then a data row tied to it by the id that ContentUris.parseId takes
     * from the returned URI's last segment. If the first insert returned null, parseId throws and
     * the test fails here.
     */
    private void addContact(String name, String number) {
        ContentValues raw = new ContentValues();
        raw.put("display_name", name);
        Uri rawUri = app.getContentResolver().insert(Uri.parse("content://com.android.contacts/raw_contacts"), raw);
        ContentValues phone = new ContentValues();
        phone.put("raw_contact_id", ContentUris.parseId(rawUri));
        phone.put("mimetype_id", 5);
        phone.put("data1", number);
        app.getContentResolver().insert(Uri.parse("content://com.android.contacts/data"), phone);
    }

    /**
     * Reads the read column of one SMS row, which the tests expect to be 1 after reading. The
     * result of moveToFirst is not checked, so this assumes the row exists; with no row, getInt
     * fails instead of returning a value.
     */
    private int readFlag(long id) {
        try (Cursor c = app.getContentResolver().query(Uri.parse("content://sms/" + id), new String[]{"read"},
                null, null, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /**
     * findViewById gives null when the top activity has no such view, so a caller's getText then
     * throws rather than returning an empty text.
     */
    private TextView text(int id) {
        return (TextView) AppHost.top().findViewById(id);
    }

    @Test
    public void newMessageShowsSenderAndReadShowsSpeaksAndMarksIt() {
        home();
        // The returned id is the SMS row that readFlag checks after the message is read.
        long id = voice.receiveSms(ALICE, "See you at noon");

        assertEquals(UIConfig.TAG_MESSAGE, UIConfig.obtainsCurrentTag());
        assertEquals("Alice", text(R.id.tv_recipient_name).getText().toString());
        // The spoken text is passed as the assertion message, so a failure shows what was actually
        // said.
        assertTrue(voice.spoken(), voice.spoken().contains("Alice"));

        AppHost.tap("bt_sms_read_confirm_read");

        assertEquals("See you at noon", text(R.id.tv_sms_content).getText().toString());
        // startsWith rather than equals lets more speech follow the message text without failing
        // the test.
        assertTrue(voice.spoken(), voice.spoken().startsWith("See you at noon"));
        assertEquals(1, readFlag(id));
    }

    @Test
    public void callBackDialsTheSender() {
        // the phone app on the device, which places calls
        AppHost.installHandler(new ComponentName("com.example.dialer", "com.example.dialer.CallActivity"),
                Intent.ACTION_CALL, "tel");
        home();
        voice.receiveSms(ALICE, "Call me");
        AppHost.tap("bt_sms_read_confirm_read");

        // The tap happens after reading, because the call-back button belongs to the read screen,
        // not to the first prompt.
        AppHost.tap("bt_sms_rebroadcast_call_back");

        // the spoken "call back" locks the message's other actions
        assertFalse(AppHost.top().findViewById(R.id.bt_sms_rebroadcast_rebroadcast).isEnabled());
        // Takes the last intent sent out, so any earlier intent does not matter as long as the
        // call comes last.
        Intent call = AppHost.outsideIntents().get(AppHost.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // With the contact's number this expects exactly "tel:13800000001".
        assertEquals("tel:" + ALICE, call.getDataString());
    }

    @Test
    public void cancelEndsTheSession() {
        home();
        voice.receiveSms(ALICE, "Later");

        // Cancelling from the first prompt must speak only the cancelled earcon, return to the
        // main screen and clear the receive-message session flag.
        AppHost.tap("bt_sms_read_confirm_cancel");

        assertEquals(app.getString(R.string.robot_session_cancelled_earcon_xiaoyan), voice.spoken());
        assertEquals(UIConfig.TAG_MAINUI, UIConfig.obtainsCurrentTag());
        assertFalse(VDriveServiceManager.getInstance(app).isSessionReceiveMsg());
    }

    @Test
    public void spokenReplyIsSentAndAnnounced() throws Exception {
        home();
        voice.receiveSms(ALICE, "Are you coming?");
        AppHost.tap("bt_sms_read_confirm_read");
        // The reply session is started directly through the service manager, after which the
        // screen asks for the content.
        VDriveServiceManager.getInstance(app).startNewSession(ParamsFromUi.COMMAND_TYPE_REPLY);
        AppHost.settle();
        assertEquals(app.getString(R.string.robot_please_input_content), voice.spoken());

        voice.say("On my way");
        // The first utterance becomes the body and the send word confirms it. Only then does the
        // shadow SmsManager record a multipart send.
        voice.say(app.getString(R.string.sms_send));

        ShadowSmsManager.TextMultipartParams sms = shadowOf(SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        assertEquals(ALICE, sms.getDestinationAddress());
        assertEquals(Collections.singletonList("On my way"), sms.getParts());
        // Fires the first sent PendingIntent with RESULT_OK, as the platform does once the message
        // has left. The "sent" prompt and the return to the main screen are checked only after
        // that.
        sms.getSentIntents().get(0).send(app, Activity.RESULT_OK, null);
        AppHost.settle();
        assertEquals(app.getString(R.string.robot_sms_has_been_sent), voice.spoken());
        assertEquals(UIConfig.TAG_MAINUI, UIConfig.obtainsCurrentTag());
    }

    @Test
    public void secondSenderWithoutNameNeverShowsTheFirstName() {
        home();
        voice.receiveSms(ALICE, "First");
        AppHost.tap("bt_sms_read_confirm_read");
        // Ends the first message by voice, so the second one arrives while the screen left by the
        // first may still hold its sender.
        voice.say(app.getString(R.string.sms_cancel));
        assertEquals(UIConfig.TAG_MAINUI, UIConfig.obtainsCurrentTag());

        voice.receiveSms("13900000002", "Second");

        assertEquals(UIConfig.TAG_MESSAGE, UIConfig.obtainsCurrentTag());
        TextView name = text(R.id.tv_recipient_name);
        // Either outcome passes: the name view may be hidden, or may show anything but the earlier
        // sender's name.
        assertTrue(name.getVisibility() != View.VISIBLE || !"Alice".equals(name.getText().toString()));
        assertEquals("13900000002", text(R.id.tv_recipient_number).getText().toString());
    }

    @Test
    public void groupMessageWithoutSenderIsStillAnnounced() {
        home();

        // A group message broadcast straight from the messaging app's action, with no sender
        // number in its extras. The test only needs the message screen to open anyway.
        app.sendBroadcast(new Intent("com.hotalk.action.NEW_MESSAGE").putExtra("_id", 9)
                .putExtra("text_content", "Lunch?").putExtra("messageType", 4).putExtra("groupId", "g1"));
        // sendBroadcast is asynchronous, so the receiver's work has to run before the screen tag
        // is checked.
        AppHost.settle();

        assertEquals(UIConfig.TAG_MESSAGE, UIConfig.obtainsCurrentTag());
    }

    @Test
    public void wapPushAnnouncesTheMms() {
        home();

        app.sendBroadcast(new Intent("android.provider.Telephony.WAP_PUSH_RECEIVED")
                .setType("application/vnd.wap.mms-message"));
        AppHost.settle();

        assertEquals(app.getString(R.string.robot_mms_received), voice.spoken());
        assertFalse(VDriveServiceManager.getInstance(app).isSessionReceiveMsg());
    }

    @Test
    public void wakeUpWordAnswersTheReadPrompt() throws IOException {
        // Installs the wake-up models for the main screen and for the read/cancel prompt, before
        // the message that opens that prompt arrives.
        voice.installWakeupModels(WakeupResultResolver.WAKEUP_WORD_MAIN_SCREEN,
                WakeupResultResolver.WAKEUP_WORD_MSGRECEIVED_READING_CANCEL);
        home();
        long id = voice.receiveSms(ALICE, "Hi");

        // word 0 of the read prompt's model: "read"
        voice.wakeUp();

        // The same results as tapping read (content shown, read flag 1), so the wake-up word
        // reaches the read action.
        assertEquals("Hi", text(R.id.tv_sms_content).getText().toString());
        assertEquals(1, readFlag(id));
    }
}
