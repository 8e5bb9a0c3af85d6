package com.huawei.vdrive.auto.music;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.huawei.vdrive.AppHost;
import com.huawei.vdrive.auto.music.control.MusicControlService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Test helper: songs in the media store stand-in, and the music service run the way the system
 * runs it for this app (the screens bind with flags 0 and connect once it runs; each start the
 * app makes is delivered to it, the first one creating it).
 */
public final class MusicHost {
    public static final ComponentName SERVICE =
            new ComponentName("com.huawei.vdrive", MusicControlService.class.getName());

    /** Length of every test song. */
    public static final int SONG_MS = 180000;

    private static ServiceController<MusicControlService> sController;
    private static boolean sCreated;
    private static int sStartId;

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

    /** Makes the (not yet created) service known to bindService. */
    public static void prepareService() {
        sController = Robolectric.buildService(MusicControlService.class);
        sCreated = false;
        sStartId = 0;
        shadowOf(app()).setComponentNameAndServiceForBindService(SERVICE, sController.get().onBind(new Intent()));
    }

    /** Delivers the app's pending starts of the music service and lets the app settle. */
    public static MusicControlService.ServiceBinder deliverStarts() {
        Intent intent;
        boolean any = false;
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            if (!SERVICE.equals(intent.getComponent())) {
                continue;
            }
            any = true;
            sController.withIntent(intent);
            if (!sCreated) {
                sController.create();
                sCreated = true;
            }
            sController.startCommand(0, ++sStartId);
        }
        assertTrue("the app started no music service", any);
        AppHost.settle();
        return binder();
    }

    public static MusicControlService service() {
        return sController.get();
    }

    public static MusicControlService.ServiceBinder binder() {
        return (MusicControlService.ServiceBinder) sController.get().onBind(new Intent());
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
