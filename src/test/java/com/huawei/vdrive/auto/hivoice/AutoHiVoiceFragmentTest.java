package com.huawei.vdrive.auto.hivoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.auto.music.MusicHost;
import com.huawei.vdrive.auto.music.control.MusicControlService;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.vdrive.ui.MainUIControler;
import com.huawei.ziri.provider.VDriveSettings;
import com.iflytek.wakeup.WakeupListener;
import com.iflytek.wakeup.WakeupResultResolver;
import com.iflytek.wakeup.ivwzk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The voice screen, from the voice button (or the wake-up word) on the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoHiVoiceFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ReflectionHelpers.setStaticField(VDriveServiceManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(MainUIControler.class, "sMainUIControler", null);
    }

    @After
    public void tearDown() {
        MainUIControler.getInstance().stopVoiceService();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void home() {
        AppHost.startToHome();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    private void say(String sentence) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(sentence)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
        AppHost.settle();
    }

    @Test
    public void voiceButtonShowsTheQuestionAndTheAnswer() {
        home();
        AppHost.tap("navi_hivoice");
        assertEquals(UIConfig.TAG_HIVOICE, UIConfig.obtainsCurrentTag());

        say("What is the tallest mountain");

        String screen = AppHost.describe();
        assertTrue(screen, screen.contains("\"What is the tallest mountain\""));
        assertTrue(screen, screen.contains('"' + app.getString(R.string.voice_dialog_answer) + '"'));
        assertEquals(UIConfig.TAG_HIVOICE, UIConfig.obtainsCurrentTag());
    }

    @Test
    public void shareLocationRowHandsTheChoiceToTheService() {
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.MapActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        home();
        AppHost.tap("navi_hivoice");
        say("navigate to Central Station");

        AppHost.tap(app.getString(R.string.hivoice_share_location_allow));

        assertEquals("1", VDriveSettings.Settings.getString(app.getContentResolver(), "vdrive_share_location"));
        assertTrue(AppHost.describe().contains('"' + app.getString(R.string.allow_share_location) + '"'));
    }

    @Test
    public void closingTheScreenResumesMusicPausedForVoice() throws IOException {
        try (FileOutputStream out = new FileOutputStream(
                new File(app.getFilesDir(), WakeupResultResolver.WAKEUP_WORD_MAIN_SCREEN))) {
            out.write(new byte[] {1, 2, 3, 4});
        }
        home();
        MusicHost.addSong("Alpha", "Ann");
        MusicHost.prepareService();
        AppHost.tap("Music");
        MusicControlService.ServiceBinder music = MusicHost.deliverStarts();
        MusicHost.awaitStatus(MusicControlService.PLAY_STATUS_PLAYING);

        WakeupListener engine = ReflectionHelpers.getStaticField(ivwzk.class, "sListener");
        engine.onResult(0);
        AppHost.settle();
        assertEquals(UIConfig.TAG_HIVOICE, UIConfig.obtainsCurrentTag());
        assertEquals(MusicControlService.PLAY_STATUS_PAUSE, music.getPlayStatus());

        AppHost.key(KeyEvent.KEYCODE_BACK);

        assertTrue(!UIConfig.TAG_HIVOICE.equals(UIConfig.obtainsCurrentTag()));
        assertEquals(MusicControlService.PLAY_STATUS_PLAYING, music.getPlayStatus());
    }
}
