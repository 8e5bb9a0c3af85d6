/*
 * Runs whole voice dialogues through the home screen and the bound model service. A test taps the
 * voice button, VoiceHost feeds a sentence to Robolectric's speech recogniser, and the Recorder
 * listener logs each callback the service sends, in order. micState reads MicCurrentState from the
 * HiVoiceConfig preferences; the tests expect 1 after binding or after a session ends, and 2 once
 * the voice button opens a session. Assertions combine the recorded events, the text VoiceHost
 * reports as spoken, the current UI tag, AppHost's screen description and the intents sent outside
 * the app.
 */
package com.huawei.ziri.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioRecord;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import com.huawei.vassistant.logic.listener.ModelEventListener;
import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.VoiceHost;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.vdrive.utils.DBUtils;
import com.huawei.ziri.params.Contact;
import com.huawei.ziri.provider.VDriveSettings;
import com.iflytek.wakeup.WakeupResultResolver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The voice jobs from the model-service bind the home screen makes: the user taps the voice
 * button, the recogniser (Robolectric's) hears a sentence, the service understands it and acts.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogueUiTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private final Recorder ui = new Recorder();

    @Rule
    public final VoiceHost voice = new VoiceHost();

    private VDriveServiceManager home() {
        voice.home();
        VDriveServiceManager manager = VDriveServiceManager.getInstance(app);
        // The listener is added after the bind, so nothing the service reports before this point
        // is recorded.
        manager.addVoiceStateChangedListener(ui);
        return manager;
    }

    /** The user taps the voice button on the screen shown: the voice screen's mic or the navi bar's. */
    private void tapVoice() {
        // On the voice screen the button is the mic, hivoice_mic; on any other screen the navi
        // bar's button opens voice.
        AppHost.tap(UIConfig.TAG_HIVOICE.equals(UIConfig.obtainsCurrentTag()) ? "hivoice_mic" : "navi_hivoice");
    }

    private int micState() {
        // Returns 0 if the key was never written.
        return app.getSharedPreferences("HiVoiceConfig", Context.MODE_PRIVATE).getInt("MicCurrentState", 0);
    }

    @Test
    public void bindInitialisesServiceAndReportsIt() {
        VDriveServiceManager manager = home();

        assertTrue(manager.isServiceConnected());
        assertTrue(manager.isVDriveModeCurrent());
        // After binding, the mic state is the idle value 1.
        assertEquals(1, micState());
    }

    @Test
    public void spokenQuestionEndsWithAnswerShownAndSpoken() {
        home();
        AppHost.tap("navi_hivoice");
        assertEquals(UIConfig.TAG_HIVOICE, UIConfig.obtainsCurrentTag());
        // Opening voice puts the mic state at 2 while the session listens.
        assertEquals(2, micState());

        voice.say("What is the tallest mountain");

        String answer = app.getString(R.string.voice_dialog_answer);
        // The whole event order for a question is the heard sentence, the robot answer, then
        // session end, with nothing else in between.
        assertEquals(Arrays.asList("human:What is the tallest mountain", "robot:" + answer, "end"), ui.events);
        assertEquals(answer, voice.spoken());
        assertEquals(1, micState());
        String screen = AppHost.describe();
        // Both lines must appear as quoted text in the screen description, which also serves as
        // the failure message.
        assertTrue(screen, screen.contains("\"What is the tallest mountain\""));
        assertTrue(screen, screen.contains('"' + answer + '"'));
        assertEquals(UIConfig.TAG_HIVOICE, UIConfig.obtainsCurrentTag());
    }

    @Test
    public void navigateToStartsNavigation() {
        // With a browser for https links and a shared position, navigation ends in an
        // OpenStreetMap search.
        installBrowser();
        allowSharingPosition(39.9, 116.4);
        home();
        AppHost.tap("navi_hivoice");

        voice.say("navigate to Central Station");

        // The spoken line formats the routing string with the position placeholder text and the
        // destination.
        assertEquals(app.getString(R.string.robot_routing_loaction, app.getString(R.string.lat_long_text_replace),
                "Central Station"), voice.spoken());
        Intent navigation = AppHost.outsideIntents().get(AppHost.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // The destination is URL-encoded into the search query, so the space becomes %20.
        assertEquals("https://www.openstreetmap.org/search?query=Central%20Station", navigation.getDataString());
    }

    @Test
    public void whereAmIOpensTheMapAtTheSharedPosition() {
        // A handler for geo links receives the shared position at zoom 15.
        AppHost.installHandler(new ComponentName("com.mapbar.android.navigation",
                "com.mapbar.android.navigation.DisclaimerActivity"), Intent.ACTION_VIEW, "geo");
        allowSharingPosition(39.9, 116.4);
        home();
        AppHost.tap("navi_hivoice");

        voice.say("where am i");

        Intent map = AppHost.outsideIntents().get(AppHost.outsideIntents().size() - 1);
        // 39.9 and 116.4 from allowSharingPosition appear as latitude,longitude.
        assertEquals("geo:39.9,116.4?z=15", map.getDataString());
    }

    @Test
    public void playSongBySingerReachesMusicSide() {
        home();
        AppHost.tap("navi_hivoice");

        voice.say("play the song Yesterday by The Beatles");

        // Singer and song are split out of the sentence as music:The Beatles/Yesterday, and the UI
        // moves to the music tag.
        assertTrue(ui.events.toString(), ui.events.contains("music:The Beatles/Yesterday"));
        assertEquals(UIConfig.TAG_MUSIC, UIConfig.obtainsCurrentTag());
    }

    @Test
    public void wakeUpWordOpensVoiceSession() throws IOException {
        // The models go in before home, so they are present when the service binds.
        voice.installWakeupModels(WakeupResultResolver.WAKEUP_WORD_MAIN_SCREEN);
        home();

        // A wake-up opens a session just as a tap does: a wakeup event, the voice screen and a mic
        // state of 2.
        voice.wakeUp();

        assertTrue(ui.events.contains("wakeup"));
        assertEquals(UIConfig.TAG_HIVOICE, UIConfig.obtainsCurrentTag());
        assertEquals(2, micState());
    }

    @Test
    public void wakeUpMicrophoneIsStoppedWhenReadingFails() throws IOException {
        voice.installWakeupModels(WakeupResultResolver.WAKEUP_WORD_MAIN_SCREEN);
        CopyOnWriteArrayList<AudioRecord> mics = new CopyOnWriteArrayList<>();
        AtomicBoolean broken = new AtomicBoolean();
        // Each new AudioRecord is kept once and reads full buffers until broken is set, then
        // returns ERROR_INVALID_OPERATION.
        ShadowAudioRecord.setSourceProvider(record -> {
            mics.addIfAbsent(record);
            return new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                    return broken.get() ? AudioRecord.ERROR_INVALID_OPERATION : sizeInBytes;
                }
            };
        });
        home();
        // The failure is set after binding, so the recorder starts normally and then fails its
        // reads.
        broken.set(true);

        // Waits up to 3 s of wall time, settling the looper, until the first recorder reports that
        // it has stopped.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end
                && (mics.isEmpty() || mics.get(0).getRecordingState() != AudioRecord.RECORDSTATE_STOPPED)) {
            AppHost.settle();
        }
        assertFalse(mics.isEmpty());
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, mics.get(0).getRecordingState());
    }

    @Test
    public void answerEndsTheSessionWhenTheSpeechEngineFailsToStart() {
        AppHost.startToHome();
        // The TTS init callback is fired by hand with ERROR, so the speech engine has failed
        // before any question is asked.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.ERROR);
        // home() is not used here, so the listener is added directly after start.
        VDriveServiceManager.getInstance(app).addVoiceStateChangedListener(ui);
        AppHost.tap("navi_hivoice");

        voice.say("What is the tallest mountain");

        assertEquals(Arrays.asList("human:What is the tallest mountain",
                "robot:" + app.getString(R.string.voice_dialog_answer), "end"), ui.events);
        assertEquals(1, micState());
    }

    @Test
    public void recognitionErrorEndsSessionWithItsError() {
        home();
        AppHost.tap("navi_hivoice");

        // Firing ERROR_NO_MATCH on the latest recogniser ends the session, with the no-match text
        // as the only robot line, which is also spoken.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        AppHost.settle();

        String error = app.getString(R.string.voice_error_no_match);
        assertEquals(Arrays.asList("robot:" + error, "end"), ui.events);
        assertEquals(error, voice.spoken());
        assertEquals(1, micState());
    }

    @Test
    public void voiceButtonWhileListeningEndsSessionAndDropsLateResults() {
        VDriveServiceManager manager = home();
        AppHost.tap("navi_hivoice");

        // A mic tap while the session listens ends it, so the sentence said afterwards adds
        // nothing and only end is recorded.
        AppHost.tap("hivoice_mic");
        voice.say("What is the tallest mountain");

        assertEquals(Arrays.asList("end"), ui.events);
        assertFalse(manager.isSessionReceiveMsg());
        assertEquals(1, micState());
    }

    @Test
    public void shareLocationRowStoresTheAnswer() {
        installBrowser();
        home();
        AppHost.tap("navi_hivoice");
        voice.say("navigate to Central Station");
        // Without a shared position, navigation first asks to share location, and that prompt is
        // reported as a share: event.
        assertTrue(ui.events.toString(), ui.events.contains("share:" + app.getString(R.string.china_version_open_location_setting)));
        assertEquals(app.getString(R.string.china_version_open_location_setting_talk), voice.spoken());

        // Deny stores "0", speaks the cancel text and ends the session.
        AppHost.tap(app.getString(R.string.hivoice_share_location_deny));
        assertEquals("0", VDriveSettings.Settings.getString(app.getContentResolver(), "vdrive_share_location"));
        assertEquals(app.getString(R.string.command_had_cancel), voice.spoken());
        assertEquals("end", ui.events.get(ui.events.size() - 1));

        // The events are cleared so the second round is checked on its own.
        ui.events.clear();
        tapVoice();
        voice.say("navigate to Central Station");
        // Allow stores "1", speaks and shows the confirmation and reports a selection, while still
        // no intent goes outside.
        AppHost.tap(app.getString(R.string.hivoice_share_location_allow));
        assertEquals("1", VDriveSettings.Settings.getString(app.getContentResolver(), "vdrive_share_location"));
        assertEquals(app.getString(R.string.allow_share_location), voice.spoken());
        assertTrue(ui.events.contains("selected"));
        assertTrue(AppHost.describe().contains('"' + app.getString(R.string.allow_share_location) + '"'));
        assertTrue(AppHost.outsideIntents().isEmpty());
    }

    @Test
    public void pauseKeepsDialogueUntilResumeButEndsOtherSessions() {
        installBrowser();
        VDriveServiceManager manager = home();
        AppHost.tap("navi_hivoice");
        voice.hear("What is the tallest mountain");
        // Paused while the answer is still being spoken.
        manager.pauseService();
        AppHost.settle();
        // A question-and-answer session survives the pause: end arrives only after resume.
        assertFalse(ui.events.contains("end"));
        manager.resumeService();
        AppHost.settle();
        assertTrue(ui.events.contains("end"));

        ui.events.clear();
        tapVoice();
        // A place question ends at once on pause, and no intent goes outside.
        voice.hear("where is Central Station");
        manager.pauseService();
        AppHost.settle();
        assertEquals("end", ui.events.get(ui.events.size() - 1));
        assertTrue(AppHost.outsideIntents().isEmpty());
    }

    @Test
    public void incomingMessageIsAnnouncedOnlyWhenSwitchedOnAndNoSessionRuns() {
        home();
        // With 0 the message announce switch is off, so the SMS gives no event; 1 turns it back
        // on.
        DBUtils.handleCallOrMsgBroast(app, 0);
        voice.receiveSms("5551234", "See you at eight");
        assertTrue(ui.events.isEmpty());
        DBUtils.handleCallOrMsgBroast(app, 1);

        AppHost.tap("navi_hivoice");

        // While a session is listening (mic state 2) the SMS is not announced either; once the mic
        // tap ends the session, the next one is.
        voice.receiveSms("5551234", "See you at eight");
        assertTrue(ui.events.isEmpty());
        assertEquals(2, micState());

        AppHost.tap("hivoice_mic");
        voice.receiveSms("5551234", "See you at eight");
        assertTrue(ui.events.toString(), ui.events.contains("message:5551234"));
    }

    @Test
    public void messageAfterCallBackIsAnnouncedOnceTheCallEnds() {
        // A dialer for tel, a voice-capable phone and a ready SIM let the spoken call-back send a
        // call intent.
        AppHost.installHandler(new ComponentName("com.example.dialer", "com.example.dialer.CallActivity"),
                Intent.ACTION_CALL, "tel");
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setVoiceCapable(true);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        home();
        voice.receiveSms("5551234", "Call me");
        // Reading the SMS and then asking to call back sends tel:5551234.
        voice.say(app.getString(R.string.sms_read));
        voice.say(app.getString(R.string.sms_call));
        assertEquals("tel:5551234", AppHost.outsideIntents().get(AppHost.outsideIntents().size() - 1).getDataString());

        // Off-hook then idle ends the call, after which a new SMS must be announced again.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        AppHost.settle();
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        AppHost.settle();
        ui.events.clear();
        voice.receiveSms("5559876", "Second");

        assertTrue(ui.events.toString(), ui.events.contains("message:5559876"));
    }

    /** The system browser, which opens web addresses. */
    private static void installBrowser() {
        AppHost.installHandler(new ComponentName("com.android.browser", "com.android.browser.BrowserActivity"),
                Intent.ACTION_VIEW, "https");
    }

    /**
     * Allows sharing in the settings provider, enables GPS and sets a last-known fix stamped now
     * at the given coordinates.
     */
    private void allowSharingPosition(double latitude, double longitude) {
        VDriveSettings.Settings.putString(app.getContentResolver(), "vdrive_share_location", "1");
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** What the UI side is told by the service, in order. */
    private static final class Recorder extends ModelEventListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onHumanContentReceived(String content) {
            events.add("human:" + content);
        }

        @Override
        public void onRobotContentReceived(String content) {
            events.add("robot:" + content);
        }

        @Override
        public void onSessionEnd() {
            events.add("end");
        }

        @Override
        public void onPlayMusicAction(String singer, String song) {
            events.add("music:" + singer + "/" + song);
        }

        @Override
        public void onXiaoEWakeUpAction() {
            events.add("wakeup");
        }

        @Override
        public void onShareLocationNLP(String content) {
            events.add("share:" + content);
        }

        @Override
        public void onSelectionIndexReceived(String content) {
            // The content is dropped, and only the fact that a selection happened is logged.
            events.add("selected");
        }

        @Override
        public void onReceiveMessageAction(Contact contact) {
            // Only the contact's number is kept, so the tests match message:<number>.
            events.add("message:" + contact.obtainNumber());
        }
    }
}
