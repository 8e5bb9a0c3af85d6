/*
 * Plays a song, then says the main-screen wake-up word from the home screen. The voice screen
 * opens and the music pauses. Pressing back leaves the screen and resumes the music that was
 * paused for voice.
 */
package com.huawei.vdrive.auto.hivoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.VoiceHost;
import com.huawei.vdrive.auto.UIConfig;
import com.huawei.vdrive.auto.music.MusicHost;
import com.huawei.vdrive.auto.music.control.MusicControlService;
import com.iflytek.wakeup.WakeupResultResolver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The voice screen, from the wake-up word on the home screen. (The voice button's question and
 * answer and the share-location row are in DialogueUiTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class AutoHiVoiceFragmentTest {

    /**
     * VoiceHost is a JUnit rule, so it sets up and tears down voice support around each test.
     */
    @Rule
    public final VoiceHost voice = new VoiceHost();

    @Test
    public void closingTheScreenResumesMusicPausedForVoice() throws IOException {
        // Installs only the model for the main-screen wake-up word, the one wakeUp says.
        voice.installWakeupModels(WakeupResultResolver.WAKEUP_WORD_MAIN_SCREEN);
        voice.home();
        MusicHost.addSong("Alpha", "Ann");
        AppHost.tap("Music");
        // The binder is taken once and read again after back, so both states come from the same
        // running service.
        MusicControlService.ServiceBinder music = MusicHost.deliverStarts();
        MusicHost.awaitStatus(MusicControlService.PLAY_STATUS_PLAYING);

        voice.wakeUp();
        assertEquals(UIConfig.TAG_HIVOICE, UIConfig.obtainsCurrentTag());
        // Wake-up alone pauses playback; the test itself sends no pause.
        assertEquals(MusicControlService.PLAY_STATUS_PAUSE, music.getPlayStatus());

        AppHost.key(KeyEvent.KEYCODE_BACK);

        // Any screen but the voice screen passes; the test does not require a particular one.
        assertTrue(!UIConfig.TAG_HIVOICE.equals(UIConfig.obtainsCurrentTag()));
        // Playing again shows the pause came from voice and was undone when the screen closed.
        assertEquals(MusicControlService.PLAY_STATUS_PLAYING, music.getPlayStatus());
    }
}
