/*
 * Tests MusicControlService as three callers use it: the music screen, a plain startService, and a
 * voice "play" request passed on by the home screen. Each path adds songs, saves a play mode in
 * MusicConfig, and waits through MusicHost until the service plays. The tests then send keys,
 * intents, broadcasts, audio-focus and call-state changes, or call the binder directly. They read
 * the result as "title/singer" and as the play status. The voice tests clear the process-wide
 * VDriveServiceManager first, so listeners from earlier screens do not receive the request.
 */
package com.huawei.vdrive.auto.music.control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.auto.music.MusicHost;
import com.huawei.vdrive.logic.VDriveServiceManager;
import com.huawei.ziri.params.ParamsToUi;
import com.huawei.ziri.speech.nlp.entity.MusicResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every test waits until the service is playing before it acts.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicControlServiceTest {
    private static final int PLAYING = MusicControlService.PLAY_STATUS_PLAYING;
    private static final int PAUSED = MusicControlService.PLAY_STATUS_PAUSE;

    /**
     * The Robolectric application, used for preferences, starting the service and sending
     * broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private void addSongs(String... titlesAndArtists) {
        // Arguments come in title/artist pairs, as MusicHost.addSong takes them.
        for (int i = 0; i < titlesAndArtists.length; i += 2) {
            MusicHost.addSong(titlesAndArtists[i], titlesAndArtists[i + 1]);
        }
    }

    private void savePlayMode(int mode) {
        // Uses commit rather than apply, so the mode is stored before the service reads it on
        // start.
        app.getSharedPreferences("MusicConfig", Context.MODE_PRIVATE).edit().putInt("PlayMode", mode).commit();
    }

    /** The service started by the music screen, playing the first song by title. */
    private MusicControlService.ServiceBinder playingFromMusicScreen(String... titlesAndArtists) {
        AppHost.startToHome();
        addSongs(titlesAndArtists);
        // LOOP_ONE keeps the order fixed; the first song played is the first by title.
        savePlayMode(MusicControlService.LOOP_ONE);
        AppHost.tap("Music");
        MusicControlService.ServiceBinder service = MusicHost.deliverStarts();
        MusicHost.awaitStatus(PLAYING);
        return service;
    }

    /** The service as a plain start brings it up: it scans the library and plays the first song. */
    private MusicControlService.ServiceBinder playing(int mode, String... titlesAndArtists) {
        // Unlike startToHome, this sets up the app without the home screen, so only the service
        // itself is driven.
        AppHost.install();
        addSongs(titlesAndArtists);
        savePlayMode(mode);
        app.startService(new Intent().setComponent(MusicHost.SERVICE));
        MusicControlService.ServiceBinder service = MusicHost.deliverStarts();
        MusicHost.awaitStatus(PLAYING);
        return service;
    }

    /** The voice side's "play" for that singer, and for the song when one is given, as the home screen hands it on. */
    private MusicControlService.ServiceBinder requestByVoice(String singer, String... song) {
        MusicResult result = new MusicResult();
        result.setSinger(singer);
        // With no song given the request names only the singer, and the song list stays unset.
        if (song.length > 0) {
            result.setSong(new ArrayList<>(Arrays.asList(song)));
        }
        // The result is sent as a music command through the service manager, the way the voice
        // side passes it on.
        VDriveServiceManager.getInstance(app).dispatchBusinessEvent(
                new ParamsToUi(ParamsToUi.COMMAND_TYPE_MODEL_MUSIC, 0, 0, null, null, result));
        // Lets the home screen handle the event and start the service before the binder is
        // fetched.
        AppHost.settle();
        MusicControlService.ServiceBinder service = MusicHost.deliverStarts();
        MusicHost.awaitStatus(PLAYING);
        return service;
    }

    private static String nowPlaying(MusicControlService.ServiceBinder service) {
        // Title and singer joined with "/", e.g. "Bravo/Bob".
        return service.getNowPlayMusic().getMusicName() + "/" + service.getNowPlayMusic().getSinger();
    }

    @Test
    public void mediaKeysAndThePauseActionDriveTheRunningService() {
        MusicControlService.ServiceBinder service = playingFromMusicScreen("Alpha", "Ann", "Bravo", "Bob");
        // The foreground notification's channel id is the app's package name.
        assertEquals("com.huawei.vdrive",
                shadowOf(MusicHost.service()).getLastForegroundNotification().getChannelId());

        // Each key or intent is handled on its own start, so deliverStarts runs after each one
        // before the checks.
        AppHost.key(KeyEvent.KEYCODE_MEDIA_NEXT);
        MusicHost.deliverStarts();
        assertEquals("Bravo/Bob", nowPlaying(service));
        AppHost.key(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        MusicHost.deliverStarts();
        assertEquals("Alpha/Ann", nowPlaying(service));

        app.startService(new Intent(MusicControlService.MUSIC_PAUSE_ACTION).setComponent(MusicHost.SERVICE));
        MusicHost.deliverStarts();
        assertEquals(PAUSED, service.getPlayStatus());
        // next starts playing again
        app.startService(new Intent(MusicControlService.MUSIC_NEXT_ACTION).setComponent(MusicHost.SERVICE));
        MusicHost.deliverStarts();
        assertEquals("Bravo/Bob", nowPlaying(service));
        assertEquals(PLAYING, service.getPlayStatus());
    }

    @Test
    public void voiceRequestForASingerPlaysPastASongWithoutArtist() {
        ReflectionHelpers.setStaticField(VDriveServiceManager.class, "sInstance", null);
        AppHost.startToHome();
        savePlayMode(MusicControlService.LOOP_ONE);
        // Alpha has an empty artist and comes first by title; asking for Bob must skip it and play
        // Bravo.
        addSongs("Alpha", "", "Bravo", "Bob");
        MusicControlService.ServiceBinder service = requestByVoice("Bob");

        assertEquals("Bravo/Bob", nowPlaying(service));
    }

    @Test
    public void voiceRequestPlaysTheSongOfThatSinger() {
        // the voice service manager is process-wide: drop listeners of earlier tests' screens
        ReflectionHelpers.setStaticField(VDriveServiceManager.class, "sInstance", null);
        AppHost.startToHome();
        // Bravo appears twice, by Zed and by Bob, and Bob also sings Alpha; only Bravo/Bob matches
        // both parts of the request.
        addSongs("Alpha", "Bob", "Bravo", "Zed", "Bravo", "Bob", "Charlie", "Cat");
        MusicControlService.ServiceBinder service = requestByVoice("Bob", "Bravo");

        assertEquals("Bravo/Bob", nowPlaying(service));
    }

    @Test
    public void voiceRequestFindsTheSongPastASongWithoutArtist() {
        ReflectionHelpers.setStaticField(VDriveServiceManager.class, "sInstance", null);
        AppHost.startToHome();
        savePlayMode(MusicControlService.LOOP_ONE);
        addSongs("Alpha", "", "Bravo", "Bob");
        MusicControlService.ServiceBinder service = requestByVoice("Bob", "Bravo");

        assertEquals("Bravo/Bob", nowPlaying(service));
    }

    @Test
    public void headsetUnplugAndBluetoothDisconnectPause() {
        MusicControlService.ServiceBinder service = playing(MusicControlService.LOOP_ONE, "Alpha", "Ann");

        // ACTION_AUDIO_BECOMING_NOISY is the broadcast for a headset being unplugged.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        AppHost.settle();
        assertEquals(PAUSED, service.getPlayStatus());

        // Resumes playback directly, so the Bluetooth checks start from playing.
        service.continutePlayAction();
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED));
        AppHost.settle();
        // A Bluetooth connect leaves playback running.
        assertEquals(PLAYING, service.getPlayStatus());
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
                .putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED));
        AppHost.settle();
        assertEquals(PAUSED, service.getPlayStatus());
    }

    @Test
    public void playsAgainAfterStop() {
        // players refuse calls after release, as on a device
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        MusicControlService.ServiceBinder service = playing(MusicControlService.LOOP_ONE, "Alpha", "Ann", "Bravo", "Bob");

        service.stopAction();
        service.nextAction();
        assertEquals("Bravo/Bob", nowPlaying(service));
        assertEquals(PLAYING, service.getPlayStatus());
    }

    @Test
    public void focusLossPausesAndGainResumesButNotAUserPause() {
        MusicControlService.ServiceBinder service = playing(MusicControlService.LOOP_ONE, "Alpha", "Ann");
        // Takes the listener from the last audio-focus request, the one the service made when it
        // started to play.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(
                (AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;

        // A transient loss pauses, and the next gain resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertEquals(PAUSED, service.getPlayStatus());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(PLAYING, service.getPlayStatus());

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        // After a full loss the user also pauses; the later gain must not resume, because the last
        // pause was the user's own.
        service.pauseAction();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(PAUSED, service.getPlayStatus());
    }

    @Test
    public void nextAfterAPositionPastTheListPlaysTheNextSong() {
        MusicControlService.ServiceBinder service = playing(MusicControlService.LOOP_ONE, "Alpha", "Ann", "Bravo", "Bob");

        // With two songs, index 2 is one past the end. Next after it plays Bravo, and playback
        // keeps going.
        service.playAction(2);
        service.nextAction();
        assertEquals("Bravo/Bob", nowPlaying(service));
        assertEquals(PLAYING, service.getPlayStatus());
    }

    @Test
    public void ringingPausesAndTheEndOfTheCallResumes() {
        MusicControlService.ServiceBinder service = playing(MusicControlService.LOOP_ONE, "Alpha", "Ann");
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // Ringing pauses playback; the test goes back to idle without taking the call, and
        // playback resumes.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
        AppHost.settle();
        assertEquals(PAUSED, service.getPlayStatus());
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        AppHost.settle();
        assertEquals(PLAYING, service.getPlayStatus());
    }

    @Test
    public void songEndRepeatsInRepeatOneAndStopsAfterTheLastInOrder() {
        MusicControlService.ServiceBinder service = playing(MusicControlService.LOOP_ONE,
                "Bravo", "Bob", "Alpha", "Ann");
        // Songs go in as Bravo then Alpha, but Alpha plays first, in title order.
        assertEquals("Alpha/Ann", nowPlaying(service));

        // Running the looper 500 ms past the song length lets the song end; in LOOP_ONE, Alpha
        // starts again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MusicHost.SONG_MS + 500));
        assertEquals("Alpha/Ann", nowPlaying(service));
        assertEquals(PLAYING, service.getPlayStatus());

        // In ORDER, the end of Alpha moves on to Bravo. The end of Bravo, the last song, leaves it
        // paused rather than going back to the top.
        service.switchPlayMode(MusicControlService.ORDER);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MusicHost.SONG_MS + 500));
        assertEquals("Bravo/Bob", nowPlaying(service));
        assertEquals(PLAYING, service.getPlayStatus());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MusicHost.SONG_MS + 500));
        assertEquals("Bravo/Bob", nowPlaying(service));
        assertEquals(PAUSED, service.getPlayStatus());
    }
}
