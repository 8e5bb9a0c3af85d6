/*
 * A Robolectric test that a business event is sent to each voice-state listener exactly once. It
 * resets the singleton, registers two listeners that record their names, and dispatches one
 * ParamsToUi carrying a single contact. The recorded list must show both names once each, in the
 * order they were registered.
 */
package com.huawei.vdrive.logic;

import static org.junit.Assert.assertEquals;

import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.ziri.params.Contact;
import com.huawei.ziri.params.ParamsToUi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VDriveServiceManagerTest {

    /** A received message opens the message screen once for each listener, not once per pair. */
    @Test
    public void messageDisplayReachesEachListenerOnce() {
        // Clearing the static instance makes getInstance build a new manager. Otherwise a manager
        // kept from earlier, with other listeners, could be returned.
        ReflectionHelpers.setStaticField(VDriveServiceManager.class, "sInstance", null);
        VDriveServiceManager manager = VDriveServiceManager.getInstance(RuntimeEnvironment.getApplication());
        final List<String> opened = new ArrayList<>();
        for (final String name : Arrays.asList("home", "message screen")) {
            manager.addVoiceStateChangedListener(new ModelEventListener() {
                @Override
                public void onReceiveMessageAction(Contact contact) {
                    opened.add(name);
                }
            });
        }
        Contact sender = new Contact();
        manager.dispatchBusinessEvent(new ParamsToUi(0, 6, 0, "Hello", new ArrayList<>(Arrays.asList(sender))));

        // List equality checks both the count and the order, so a duplicate call or a missed
        // listener fails.
        assertEquals(Arrays.asList("home", "message screen"), opened);
    }
}
