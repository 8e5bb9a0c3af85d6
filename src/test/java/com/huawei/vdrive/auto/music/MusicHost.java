package com.huawei.vdrive.auto.music;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.auto.music.control.MusicControlService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test helper: songs in the media store stand-in, and the music service the app runs (AppHost
 * plays the system's part for it).
 */
public final class MusicHost {
    public static final ComponentName SERVICE =
            new ComponentName("com.huawei.vdrive", MusicControlService.class.getName());

    /** Length of every test song. */
    public static final int SONG_MS = 180000;

    private MusicHost() {
    }

    /** Puts a song into the media store and makes its file playable. */
    public static void addSong(String title, String artist) {
        String path = "/sdcard/Music/" + artist + " - " + title + ".mp3";
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", artist + " album");
        values.put("album_key", artist);
        values.put("_data", path);
        values.put("is_music", 1);
        app().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
    }

    /** Lets the app settle and returns the running music service's binder. */
    public static MusicControlService.ServiceBinder deliverStarts() {
        AppHost.settle();
        assertNotNull("the music service does not run", service());
        return binder();
    }

    public static MusicControlService service() {
        return (MusicControlService) AppHost.service(SERVICE);
    }

    public static MusicControlService.ServiceBinder binder() {
        return (MusicControlService.ServiceBinder) service().onBind(new Intent());
    }

    /** Lets time pass (at most 10 s) until the service reports this play status. */
    public static void awaitStatus(int status) {
        for (int i = 0; i < 20 && binder().getPlayStatus() != status; i++) {
            AppHost.settle();
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
