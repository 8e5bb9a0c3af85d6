/*
 * Tests the music player screen against songs put into the media store through MusicHost, played
 * by Robolectric's media player shadow. open starts the activity and waits for its background
 * load, polling for at most 200 rounds of 10 ms. The tests cover playing the song named in the
 * intent extras, pausing, stepping to the next song, reopening with key_btn_start to resume a
 * saved song, a song of zero length, and an empty library that leaves the controls off.
 */
package com.huawei.vdrive.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.music.MusicHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VDriveMusicActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.install();
    }

    /** Opens the player and waits for the song list its worker thread loads. */
    private VDriveMusicActivity open(Intent intent) throws InterruptedException {
        VDriveMusicActivity screen = (VDriveMusicActivity) AppHost.start(intent);
        // Either signal ends the wait: an enabled play button after a load, or text in the song
        // field, which covers the empty library where the button stays off.
        for (int i = 0; i < 200 && !screen.playPauseButton.isEnabled() && text(screen, R.id.tv_music_song).isEmpty(); i++) {
            Thread.sleep(10);
            AppHost.settle();
        }
        return screen;
    }

    /** Songs A and B in the media store; the player opened asking for B. */
    private VDriveMusicActivity openOnSongB() throws InterruptedException {
        // Two songs give next-song stepping somewhere to go, and the extras pick Song B rather
        // than the first one.
        MusicHost.addSong("Song A", "Singer A");
        MusicHost.addSong("Song B", "Singer B");
        return open(new Intent(app, VDriveMusicActivity.class)
                .putExtra("musicCurrPlaySong", "Song B").putExtra("musicCurrPlaySinger", "Singer B"));
    }

    private static String text(VDriveMusicActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void playsTheAskedSongFromTheMediaStoreAndSteps() throws InterruptedException {
        VDriveMusicActivity screen = openOnSongB();
        assertSame(screen, AppHost.top());
        assertEquals(app.getString(R.string.music_title_name), ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Song B", text(screen, R.id.tv_music_song));
        assertEquals("Singer B", text(screen, R.id.tv_music_singer));
        // The total is shown as minutes and seconds, here 03:00 for the length the player reports
        // for the added song.
        assertEquals("03:00", text(screen, R.id.tv_music_total_time));
        assertTrue(screen.mediaPlayer.isPlaying());

        AppHost.tap("btn_play_pause");
        assertFalse(screen.mediaPlayer.isPlaying());

        // With two songs, next from B lands on A and next again returns to B, so stepping wraps
        // round the list.
        AppHost.tap("btn_play_next");
        assertEquals("Song A", text(screen, R.id.tv_music_song));
        assertTrue(screen.mediaPlayer.isPlaying());
        AppHost.tap("btn_play_next");
        assertEquals("Song B", text(screen, R.id.tv_music_song));
    }

    @Test
    public void reopenedFromTheSavedStateResumesTheSongPausedWhereItWasLeft() throws InterruptedException {
        VDriveMusicActivity first = openOnSongB();
        AppHost.settle();
        // The extra settle lets playback move forward, so the position kept for the reopen is
        // above zero.
        int left = first.mediaPlayer.getCurrentPosition();
        assertTrue(left > 0);
        // The back button must destroy the activity before the reopen checks the restored state.
        AppHost.tap("imv_back");
        assertTrue(first.isDestroyed());

        // key_btn_start with no song extras must bring back the same song, paused, near the
        // position it was left at.
        VDriveMusicActivity again = open(new Intent(app, VDriveMusicActivity.class).putExtra("key_btn_start", true));
        assertEquals("Song B", text(again, R.id.tv_music_song));
        assertFalse(again.mediaPlayer.isPlaying());
        // A drift of up to 999 ms between the left and restored positions is allowed.
        assertTrue(Math.abs(again.mediaPlayer.getCurrentPosition() - left) < 1000);
        AppHost.tap("btn_play_pause");
        assertTrue(again.mediaPlayer.isPlaying());
    }

    @Test
    public void reopenedFromTheSavedStateOnASongOfNoLengthShowsIt() throws InterruptedException {
        MusicHost.addSong("Song B", "Singer B");
        // Media info with duration 0 for this path gives a track of no length; reopening must
        // still show it and stay on top.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/Music/Singer B - Song B.mp3"), new ShadowMediaPlayer.MediaInfo(0, 0));
        open(new Intent(app, VDriveMusicActivity.class).putExtra("musicCurrPlaySong", "Song B").putExtra("musicCurrPlaySinger", "Singer B"));
        AppHost.tap("imv_back");

        VDriveMusicActivity again = open(new Intent(app, VDriveMusicActivity.class).putExtra("key_btn_start", true));
        assertSame(again, AppHost.top());
        assertEquals("Song B", text(again, R.id.tv_music_song));
    }

    @Test
    public void anEmptyLibraryLeavesTheControlsOff() throws InterruptedException {
        // No songs were added, so Song A cannot be found: the song field shows the empty-list text
        // and play and next stay disabled.
        VDriveMusicActivity screen = open(new Intent(app, VDriveMusicActivity.class).putExtra("musicCurrPlaySong", "Song A"));
        assertEquals(app.getString(R.string.music_list_empty), text(screen, R.id.tv_music_song));
        assertFalse(screen.playPauseButton.isEnabled());
        assertFalse(screen.findViewById(R.id.btn_play_next).isEnabled());
    }
}
