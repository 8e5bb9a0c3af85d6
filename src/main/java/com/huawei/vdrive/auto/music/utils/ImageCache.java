package com.huawei.vdrive.auto.music.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.huawei.vassistant.util.VALog;

import java.util.HashMap;
import java.util.Map;

/**
 * ImageCache Util
 */
public class ImageCache extends LruCache<String, Bitmap> {

    /**
     * Default album art cache start with main
     */
    public final static String MAIN_START = "main_";
    /**
     * Default album art cache url
     */
    public final static String DEFAULT_ALBUMS_IMGAGES = "default_albums_imgages";

    public final static String MAIN_DEFAULT_ALBUMS_IMGAGES = MAIN_START + DEFAULT_ALBUMS_IMGAGES;

    private static final String TAG = "ImageCache";

    private Map<String, String> mMainAlbums = new HashMap<String, String>();

    private Map<String, String> mAlbums = new HashMap<String, String>();

    /**
     *
     * ImageCache
     *
     * @param maxSize
     *            maxSize in kilobytes
     */
    public ImageCache(int maxSize) {

        // The limit is in kilobytes because sizeOf reports each bitmap in KB.
        super(maxSize);
    }

    /**
     *
     * ImageCache
     */
    public ImageCache() {

        this(getDefaultLruCacheSize());
    }

    /**
     * getDefaultLruCacheSize
     *
     * @return getDefaultLruCacheSize
     */
    public static int getDefaultLruCacheSize() {

        // The cache gets one sixteenth of the heap limit. Example: a 256 MB heap is 262,144 KB,
        // which gives 16,384 KB.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8 / 2;
        return cacheSize;
    }

    /**
     * entryRemoved call on bottom for LruCache class
     *
     * @param evicted
     *            evicted
     * @param key
     *            key
     * @param oldValue
     *            oldValue
     * @param newValue
     *            newValue
     */
    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {

        super.entryRemoved(evicted, key, oldValue, newValue);
        // The bitmap is recycled only when the cache evicts it for space. After put() replaces it
        // or it is removed, it stays usable. A caller still holding an evicted bitmap must not
        // draw it.
        if (evicted && (null != oldValue)) {
            oldValue.recycle();
        }
        VALog.i(TAG, "entryRemoved");
        // Album entries whose name key equals the removed cache key are dropped along with the
        // bitmap.
        mAlbums.remove(key);
        mMainAlbums.remove(key);
    }

    /**
     * create
     *
     * @param key
     *            key
     * @return Bitmap
     */
    @Override
    protected Bitmap create(String key) {

        return super.create(key);
    }

    /**
     * sizeOf
     *
     * @param key
     *            key
     * @param value
     *            value
     * @return value.getByteCount() / 1024
     */
    @Override
    protected int sizeOf(String key, Bitmap value) {

        // Integer division means a bitmap under 1 KB counts as zero toward the limit.
        return value.getByteCount() / 1024;
    }

    /**
     * 根据URL获取Bitmap
     *
     * @param url
     *            url
     * @return 缓存中的Bitmap，没有则返回null
     */
    public Bitmap getBitmap(String url) {

        // Returns null on a miss, because create() keeps LruCache's default of building nothing.
        return get(url);
    }

    /**
     * put the bitmap to the map
     *
     * @param url
     *            with url
     * @param bitmap
     *            bitmap
     */
    public void putBitmap(String url, Bitmap bitmap) {

        // Putting an existing url replaces the old bitmap without recycling it.
        put(url, bitmap);
    }

    /**
     * logs the album maps
     */
    public void printMap() {

        for (Map.Entry<String, String> entry : mMainAlbums.entrySet()) {
            VALog.d(TAG, "A key = " + entry.getKey() + ", value = " + entry.getValue());
        }

        for (Map.Entry<String, String> entry : mAlbums.entrySet()) {
            VALog.d(TAG, "B key = " + entry.getKey() + ", value = " + entry.getValue());

        }
    }

    /**
     * getMainMusicAlbum
     * 
     * @param name
     *            name
     * @return String
     */
    public String getMainMusicAlbum(String name) {
        String result = mMainAlbums.get(name);
        return result;
    }

    /**
     * pushMainMusicAlbum
     * 
     * @param name
     *            name
     * @param url
     *            url
     */
    public void pushMainMusicAlbum(String name, String url) {
        mMainAlbums.put(name, url);
    }

    /**
     * getMusicAlbum
     * 
     * @param newname
     *            newname
     * @return String
     */
    public String getMusicAlbum(String newname) {
        String result = mAlbums.get(newname);
        return result;
    }

    /**
     * pushMusicAlbum
     * 
     * @param newname
     *            parameter
     * @param url
     *            parameter
     */
    public void pushMusicAlbum(String newname, String url) {
        mAlbums.put(newname, url);
    }

    /**
     * when show new list will clean
     */
    public void cleanAlbumMap() {
        // Only the name-to-url maps are cleared. The cached bitmaps remain in the cache.
        mAlbums.clear();
        mMainAlbums.clear();
    }
}
