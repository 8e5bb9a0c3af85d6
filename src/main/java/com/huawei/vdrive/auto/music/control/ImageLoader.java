/*
 * Loads album art for songs on one background worker, turns it into a round bitmap, stores it in
 * the app image cache and hands it to a callback. getBitmapFormat wraps each request in a
 * BitmapGetAndFormat task, runs it on the single-thread pool and records it in a shared list. A
 * request is skipped if the same song is already waiting in the pool queue or is at the head of
 * that list. Each task removes itself from the list when it ends, and cancelAllGetFormatThread
 * drops every waiting task and empties the list. The callback runs on the pool's worker thread,
 * not on the caller's.
 */
package com.huawei.vdrive.auto.music.control;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.huawei.vassistant.util.VALog;
import com.huawei.vdrive.DriveApp;
import com.huawei.vdrive.R;
import com.huawei.vdrive.auto.music.CircleImageDrawable;
import com.huawei.vdrive.auto.music.utils.BitmapUtil;
import com.huawei.vdrive.auto.music.utils.ImageCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
    /**
     * One core and one maximum thread, so tasks run one at a time in submission order; the
     * LinkedBlockingQueue has no bound, so execute never rejects a task.
     */
    public static final ThreadPoolExecutor bitmapPool = new ThreadPoolExecutor(1, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue());
    /**
     * Tasks submitted by getBitmapFormat and not yet finished. Checks that span several calls lock
     * the list itself, which is the same lock its own methods use.
     */
    static final List<BitmapGetAndFormat> fileBitmaploadingList = Collections.synchronizedList(new ArrayList());
    private static ImageLoader sInstance;

    /**
     * It is handed to the executor as a Runnable and the pool's worker calls run(), so the daemon
     * flag and the name set on this object do not affect the thread doing the work.
     */
    public static class BitmapGetAndFormat extends Thread {
        private int dstHeight;
        private int dstWidth;
        private ImageAsyncTaskCallback mCallback;
        private MusicInfo mMusicInfo;
        /**
         * The target size is read once, at construction, from the list item dimensions, and every
         * loaded picture is scaled to it.
         */
        private Resources res = DriveApp.getDriveApp().getResources();

        public BitmapGetAndFormat(MusicInfo musicInfo, ImageAsyncTaskCallback callback) {
            this.mMusicInfo = musicInfo;
            this.mCallback = callback;
            this.dstWidth = this.res.getDimensionPixelSize(R.dimen.music_listitem_width);
            this.dstHeight = this.res.getDimensionPixelSize(R.dimen.music_listitem_height);
            setDaemon(true);
        }

        public MusicInfo getMusicInfo() {
            return this.mMusicInfo;
        }

        /**
         * Hashes by the song so it matches equals below.
         */
        public int hashCode() {
            return this.mMusicInfo == null ? super.hashCode() : this.mMusicInfo.hashCode();
        }

        /**
         * Two tasks are equal when their songs are equal, and MusicInfo compares by music id. This
         * lets contains and remove find a task by its song. If either song is null, the check
         * falls back to identity.
         */
        public boolean equals(Object o) {
            if (o instanceof BitmapGetAndFormat) {
                BitmapGetAndFormat bitmapGetAndFormatSrc = (BitmapGetAndFormat) o;
                if (!(this.mMusicInfo == null || bitmapGetAndFormatSrc.getMusicInfo() == null)) {
                    return bitmapGetAndFormatSrc.getMusicInfo().equals(this.mMusicInfo);
                }
            }
            return super.equals(o);
        }

        /**
         * Ends without calling the callback when there is no song or when any step throws, and it
         * leaves the list in the finally block in every case.
         */
        public void run() {
            Bitmap bmp = null;
            Drawable drawable;
            ImageCache ic;
            try {
                if (this.mMusicInfo != null) {
                    // The art is read from the song file and scaled to the list item size; null
                    // means the file has no usable picture.
                    bmp = BitmapUtil.createAudioAlbumArtScall(this.mMusicInfo.getStoragePath(), this.dstWidth, this.dstHeight);
                    ic = DriveApp.getDriveApp().getImageCache();
                    if (bmp != null) {
                        // The picture is made round and converted back to a bitmap, then cached
                        // under the storage path with the status "ok".
                        drawable = CircleImageDrawable.getRoundDrawable(bmp);
                        bmp = CircleImageDrawable.drawableToBitmap(drawable);
                        ic.put(this.mMusicInfo.getStoragePath(), bmp);
                        ic.pushMusicAlbum(this.mMusicInfo.getStoragePath(), "ok");
                    } else {
                        // The default picture is built from the drawable only once, cached under a
                        // fixed key and reused; the song is then marked "default".
                        bmp = ic.get("default_albums_imgages");
                        if (bmp == null) {
                            bmp = CircleImageDrawable.drawableToBitmap(this.res.getDrawable(R.drawable.ic_car_misch_default));
                            ic.put("default_albums_imgages", bmp);
                        }
                        ic.pushMusicAlbum(this.mMusicInfo.getStoragePath(), "default");
                    }
                    // The flag is always false on this path.
                    this.mCallback.onFinished(bmp, false);
                }
            } catch (Exception e) {
                VALog.d("Jetta", "FileTimeFormat run : Exception = " + e.getMessage());
            } finally {
                // Removal goes by equals, so it removes the first listed task for the same song
                // id. Both calls take the list's own lock, so they wait until any running
                // getBitmapFormat block has finished.
                if (ImageLoader.fileBitmaploadingList.contains(this)) {
                    synchronized (ImageLoader.fileBitmaploadingList) {
                        ImageLoader.fileBitmaploadingList.remove(this);
                    }
                }
            }
        }
    }

    private ImageLoader() {
    }

    /**
     * Lazy singleton; it is created on the first call under the class lock.
     */
    public static synchronized ImageLoader getInstance() {
        ImageLoader imageLoader;
        synchronized (ImageLoader.class) {
            if (sInstance == null) {
                sInstance = new ImageLoader();
            }
            imageLoader = sInstance;
        }
        return imageLoader;
    }

    /**
     * A null song is ignored. The callback is stored in the task and later called on the pool
     * thread.
     */
    public void getBitmapFormat(MusicInfo musicInfo, ImageAsyncTaskCallback callback) {
        if (musicInfo != null) {
            // the list is read and changed as one step: a finished task removes itself meanwhile
            synchronized (fileBitmaploadingList) {
                // An empty queue means nothing is waiting, so the list is reset; at most the
                // running task is forgotten. For example, on an idle pool the list is emptied and
                // a new task is always submitted.
                if (bitmapPool.getQueue().size() < 1) {
                    fileBitmaploadingList.clear();
                }
                // The request is skipped when the oldest listed task is for the same song id.
                if (fileBitmaploadingList.size() <= 0 || fileBitmaploadingList.get(0) == null || fileBitmaploadingList.get(0).getMusicInfo() == null || !fileBitmaploadingList.get(0).getMusicInfo().equals(musicInfo)) {
                    Iterator<Runnable> iterator = bitmapPool.getQueue().iterator();
                    while (iterator.hasNext()) {
                        // Every queued Runnable is cast to this type, so any other kind of
                        // Runnable submitted to the public pool would throw ClassCastException
                        // here.
                        BitmapGetAndFormat thread = (BitmapGetAndFormat) iterator.next();
                        if (thread.getMusicInfo() != null && thread.getMusicInfo().equals(musicInfo)) {
                            VALog.e("Jetta", "getBitmapFormat : has in pool.");
                            return;
                        }
                    }
                    BitmapGetAndFormat bitmapGetAndFormatThread = new BitmapGetAndFormat(musicInfo, callback);
                    bitmapGetAndFormatThread.setName(" " + musicInfo.getMusicName());
                    bitmapPool.execute(bitmapGetAndFormatThread);
                    // The task is added after execute while the list is still locked; its own
                    // removal needs the same lock, so it cannot be removed before it has been
                    // added.
                    fileBitmaploadingList.add(bitmapGetAndFormatThread);
                    return;
                }
                VALog.d("Jetta", "getBitmapFormat : to pool but wrong.");
            }
        }
    }

    /**
     * Only waiting tasks are dropped; a task already running still finishes, caches its picture
     * and calls its callback.
     */
    public void cancelAllGetFormatThread() {
        bitmapPool.getQueue().clear();
        bitmapPool.purge();
        fileBitmaploadingList.clear();
        VALog.d("Jetta", "cancelAllGetFormatThread : cancel thread in pool.");
    }
}
