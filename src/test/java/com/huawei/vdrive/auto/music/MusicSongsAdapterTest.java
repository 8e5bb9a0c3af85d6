/*
 * Calls MusicSongsAdapter.loadBitmap for one song and checks that the album art reaches the row's
 * ImageView only on the main looper. ImageLoader.bitmapPool's completed-task count shows when the
 * worker thread has finished.
 */
package com.huawei.vdrive.auto.music;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.huawei.vdrive.auto.music.control.ImageLoader;
import com.huawei.vdrive.auto.music.control.MusicInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MusicSongsAdapterTest {
    @Test
    public void albumArtLoadedOnTheWorkerThreadIsShownOnTheRow() throws InterruptedException {
        // A plain activity whose content is just the ImageView stands in for a list row.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView row = new ImageView(activity);
        activity.setContentView(row);
        // Runs 100 ms of main-looper work, so startup tasks are done before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        MusicInfo song = new MusicInfo();
        song.setMusicId(7);
        song.setMusicName("Alpha");
        song.setStoragePath("/sdcard/Music/Ann - Alpha.mp3");

        // Completed-task count before the load; the loop below waits until it grows.
        long done = ImageLoader.bitmapPool.getCompletedTaskCount();
        new MusicSongsAdapter(activity, new ArrayList<MusicInfo>()).loadBitmap(row, song);
        // Waits up to 200 × 10 ms, about 2 s, for the pool to finish a task.
        for (int i = 0; i < 200 && ImageLoader.bitmapPool.getCompletedTaskCount() == done; i++) {
            Thread.sleep(10);
        }
        // the loader thread hands the image to the row's thread instead of touching the view
        assertNull(row.getDrawable());
        // Only after the main looper runs its queued work does the row get its drawable.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(row.getDrawable());
    }
}
