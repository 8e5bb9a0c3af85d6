/*
 * Drives the music screen from the home grid. Songs go into the media store, a play mode is saved
 * in the MusicConfig preferences, and tapping Music starts the music service. The tests then read
 * the screen's views and the service binder side by side. They cover a sorted list with the play
 * marker moving, switching the play mode, and the empty library.
 */
package com.huawei.vdrive.auto.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.music.control.MusicControlService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Music ends up playing with the service running, so each test picks its play mode before the
 * service starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoMusicMgrFragmentTest {

    /** Home screen, then the given songs ("title", "artist", ...) in the media store. */
    private static void homeWithSongs(String... titlesAndArtists) {
        AppHost.startToHome();
        // Reads its arguments in pairs; an odd count would run past the end of the array.
        for (int i = 0; i < titlesAndArtists.length; i += 2) {
            MusicHost.addSong(titlesAndArtists[i], titlesAndArtists[i + 1]);
        }
    }

    private static MusicControlService.ServiceBinder openMusic(int savedPlayMode) {
        // commit writes the mode before the tap, so the service finds it when it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("MusicConfig", Context.MODE_PRIVATE)
                .edit().putInt("PlayMode", savedPlayMode).commit();
        AppHost.tap("Music");
        return MusicHost.deliverStarts();
    }

    /**
     * Reads only the rows laid out as children of the ListView.
     */
    private static List<String> rowTitles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.music_name)).getText().toString());
        }
        return titles;
    }

    private static int playStatusVisibility(ListView list, int row) {
        // The per-row icon that marks the playing song.
        return list.getChildAt(row).findViewById(R.id.muic_playstatus_self).getVisibility();
    }

    @Test
    public void musicTileListsSongsByTitlePlaysTheFirstAndNextMovesThePlayStatus() {
        // The songs go in out of order; the list and the first song played follow title order.
        homeWithSongs("Charlie", "Cat", "Alpha", "Ann", "Bravo", "Bob");
        MusicControlService.ServiceBinder service = openMusic(MusicControlService.LOOP_ONE);
        MusicHost.awaitStatus(MusicControlService.PLAY_STATUS_PLAYING);
        Activity home = AppHost.top();
        ListView list = home.findViewById(R.id.music_listview);

        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), rowTitles(list));
        assertEquals("Alpha", ((TextView) home.findViewById(R.id.tv_music_song)).getText().toString());
        // Row 0, Alpha, carries the play marker and row 1 does not.
        assertEquals(View.VISIBLE, playStatusVisibility(list, 0));
        assertEquals(View.INVISIBLE, playStatusVisibility(list, 1));

        AppHost.tap("btn_play_next");
        assertEquals("Bravo", service.getNowPlayMusic().getMusicName());
        assertEquals(MusicControlService.PLAY_STATUS_PLAYING, service.getPlayStatus());
        assertEquals("Bravo", ((TextView) home.findViewById(R.id.tv_music_song)).getText().toString());
        assertEquals(View.INVISIBLE, playStatusVisibility(list, 0));
        // Next moves the service, the now-playing title and the row marker to Bravo together.
        assertEquals(View.VISIBLE, playStatusVisibility(list, 1));

        AppHost.tap("btn_play_pause");
        assertEquals(MusicControlService.PLAY_STATUS_PAUSE, service.getPlayStatus());
        // When paused, the button's content description becomes the play label.
        assertEquals(home.getString(R.string.play_button_music_cvaa),
                home.findViewById(R.id.btn_play_pause).getContentDescription());
        AppHost.tap("Songs");
        // Choosing a song from the Songs list plays it even though playback was paused.
        AppHost.tap("Charlie");
        assertEquals("Charlie", service.getNowPlayMusic().getMusicName());
        assertEquals(MusicControlService.PLAY_STATUS_PLAYING, service.getPlayStatus());
    }

    @Test
    public void playModeButtonSwitchesBetweenShuffleAndRepeatOne() {
        homeWithSongs("Alpha", "Ann", "Bravo", "Bob");
        MusicControlService.ServiceBinder service = openMusic(MusicControlService.SHUFFLE);
        ImageView modeButton = AppHost.top().findViewById(R.id.btn_play_mode);

        // One tap turns SHUFFLE into LOOP_ONE.
        AppHost.tap("btn_play_mode");
        assertEquals(MusicControlService.LOOP_ONE, service.getPlayMode());
        // Once out of shuffle, the list shown matches the service's full music list.
        assertEquals(service.getShowMusicLists(), service.getMusicLists());
        assertEquals(R.drawable.ic_car_music_repeatone, shadowOf(modeButton.getDrawable()).getCreatedFromResId());
        // The new mode is written back to MusicConfig; -1 as the default tells a missing value
        // from a saved one.
        assertEquals(MusicControlService.LOOP_ONE, RuntimeEnvironment.getApplication()
                .getSharedPreferences("MusicConfig", Context.MODE_PRIVATE).getInt("PlayMode", -1));

        AppHost.tap("btn_play_mode");
        assertEquals(MusicControlService.SHUFFLE, service.getPlayMode());
        assertEquals(R.drawable.ic_car_music_shuffle, shadowOf(modeButton.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void emptyLibraryShowsTheSongListWithItsEmptyText() {
        homeWithSongs();
        MusicControlService.ServiceBinder service = openMusic(MusicControlService.SHUFFLE);
        Activity home = AppHost.top();

        // With no songs the service stays idle and never reaches playing.
        assertEquals(MusicControlService.PLAY_STATUS_IDlE, service.getPlayStatus());
        // Page 1 of the pager is the song list, shown together with its empty text. Both buttons
        // for moving between pages are gone.
        assertEquals(1, ((ViewPager) home.findViewById(R.id.music_view_pager)).getCurrentItem());
        assertEquals(View.VISIBLE, home.findViewById(R.id.emptyList_id).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_goto_list).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_goto_play).getVisibility());
    }
}
