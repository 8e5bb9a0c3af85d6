/*
 * Tests the received-message panel, which needs the voice service bound and a message held by the
 * model. The VoiceHost rule supplies both. openOnNewMessage brings up the home screen, delivers an
 * SMS from ALICE, then starts the panel with a matching Contact extra. The tests read the message
 * out, cancel while reading, and start the panel with no voice service, where it must not stay on
 * top.
 */
package com.huawei.vdrive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.VoiceHost;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.ziri.params.Contact;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old message panel, opened by explicit intent for a message the message model holds.
 */
@RunWith(RobolectricTestRunner.class)
public class VDriveReceivedMessageActivityTest {
    /**
     * The same number is used as the SMS sender and as the number of the Contact passed to the
     * panel.
     */
    private static final String ALICE = "13800000001";

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final VoiceHost voice = new VoiceHost();

    /** The home screen with the voice service bound, and an SMS from Alice announced to the model. */
    private VDriveReceivedMessageActivity openOnNewMessage(String body) {
        // Home comes first, so the service is bound when the SMS is delivered, and the panel
        // starts last, after the message has been announced.
        voice.home();
        voice.receiveSms(ALICE, body);
        return (VDriveReceivedMessageActivity) AppHost.start(new Intent(app, VDriveReceivedMessageActivity.class)
                .putExtra("recipient", new Contact("Alice", ALICE, null)));
    }

    private static String text(VDriveReceivedMessageActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void readShowsTheMessageTheModelReadsOut() {
        VDriveReceivedMessageActivity screen = openOnNewMessage("See you at noon");
        assertSame(screen, AppHost.top());
        assertEquals(app.getString(R.string.label_message_panel), text(screen, R.id.txt_title));
        assertEquals("Alice", text(screen, R.id.tv_recipient_name));
        assertEquals(ALICE, text(screen, R.id.tv_recipient_number));

        // Confirming the read fills the content field with the SMS body and shows the call-back
        // button.
        AppHost.tap("bt_sms_read_confirm_read");
        assertEquals("See you at noon", text(screen, R.id.tv_sms_content));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_sms_rebroadcast_call_back).getVisibility());
    }

    @Test
    public void cancelWhileReadingEndsTheSessionAndClosesThePanel() {
        VDriveReceivedMessageActivity screen = openOnNewMessage("Later");
        AppHost.tap("bt_sms_read_confirm_read");

        // Cancelling during the read finishes the panel, and the service no longer reports a
        // message session.
        AppHost.tap("bt_sms_rebroadcast_cancel");
        assertTrue(screen.isFinishing());
        assertNotSame(screen, AppHost.top());
        assertFalse(VDriveServiceManager.getInstance(app).isSessionReceiveMsg());
    }

    @Test
    public void withoutTheVoiceServiceThePanelClosesAtOnce() {
        // Only install runs here, with no voice.home, so no service is bound and the panel must
        // not remain on top.
        AppHost.install();
        AppHost.start(new Intent(app, VDriveReceivedMessageActivity.class)
                .putExtra("recipient", new Contact("Alice", ALICE, null)));
        assertFalse(AppHost.top() instanceof VDriveReceivedMessageActivity);
    }
}
