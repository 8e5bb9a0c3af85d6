/*
 * Checks that the adapter's row for a single SMS entry shows the recipient's name and the message
 * body. It also checks that tapping send passes the recipient's number and the body to the
 * listener exactly once, and that the send button is disabled when the row is bound again.
 */
package com.huawei.vassistant.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.vdrive.R;
import com.huawei.ziri.params.Contact;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VAListAdapterTest {

    @Test
    public void messageToSendIsShownAndSentOnce() {
        Application app = RuntimeEnvironment.getApplication();
        Contact anna = new Contact();
        anna.setName("Anna");
        anna.setNumber("5551234");
        SmsViewEntry entry = new SmsViewEntry();
        entry.setRecipient(anna);
        entry.setSmsBody("On my way");
        // Each onSend call is recorded as number:body, so the assertion below checks both the
        // content and that only one send happened.
        final List<String> sent = new ArrayList<>();
        entry.setOnActionListener(new SmsViewEntry.OnActionListener() {
            @Override
            public void onSend(Contact recipient, String smsBody) {
                sent.add(recipient.obtainNumber() + ":" + smsBody);
            }

            @Override
            public void onEdit(View root, int len) {
            }

            @Override
            public void onCancel() {
            }
        });
        VAListAdapter adapter = new VAListAdapter(app, new ArrayList<ViewEntry>(Arrays.asList(entry)));
        // A plain FrameLayout serves only as the parent passed to getView.
        FrameLayout list = new FrameLayout(app);

        View row = adapter.getView(0, null, list);
        assertEquals("Anna", ((TextView) row.findViewById(R.id.sms_send_name)).getText().toString());
        assertEquals("On my way", ((TextView) row.findViewById(R.id.sms_send_body)).getText().toString());
        row.findViewById(R.id.sms_send_send).performClick();

        assertEquals(Arrays.asList("5551234:On my way"), sent);
        // Passing the row back as convertView rebinds the reused view; after one send, its send
        // button must stay disabled.
        assertFalse(adapter.getView(0, row, list).findViewById(R.id.sms_send_send).isEnabled());
    }
}
