package com.huawei.compat.contacts.util;

import android.util.LruCache;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An LRU cache whose entries can all be marked expired at once. Expired values are still
 * returned by getPossiblyExpired and getCachedValue, so a caller can show the old value while it
 * fetches a new one.
 *
 * @param <K> key type
 * @param <V> value type
 */
public final class ExpirableCache<K, V> {
    /**
     * A value in the cache together with its expiry state.
     *
     * @param <V> value type
     */
    public interface CachedValue<V> {
        V getValue();

        /**
         * True once expireAll has run after the value was put.
         */
        boolean isExpired();
    }

    private final LruCache<K, Entry<V>> mCache;

    /**
     * Bumped by expireAll; an entry put under an older generation is expired.
     */
    private final AtomicInteger mGeneration = new AtomicInteger(0);

    private ExpirableCache(LruCache<K, Entry<V>> cache) {
        mCache = cache;
    }

    /**
     * Creates a cache holding at most maxSize entries.
     */
    public static <K, V> ExpirableCache<K, V> create(int maxSize) {
        return new ExpirableCache<K, V>(new LruCache<K, Entry<V>>(maxSize));
    }

    /**
     * Returns the cached value and its state, or null when the key is not cached.
     */
    public CachedValue<V> getCachedValue(K key) {
        return mCache.get(key);
    }

    /**
     * Returns the cached value whether expired or not, or null when the key is not cached.
     */
    public V getPossiblyExpired(K key) {
        CachedValue<V> cachedValue = getCachedValue(key);
        return cachedValue == null ? null : cachedValue.getValue();
    }

    public void put(K key, V value) {
        mCache.put(key, new Entry<V>(value, mGeneration));
    }

    /**
     * Marks every entry now in the cache as expired.
     */
    public void expireAll() {
        mGeneration.incrementAndGet();
    }

    private static final class Entry<V> implements CachedValue<V> {
        private final V mValue;
        private final AtomicInteger mCacheGeneration;
        private final int mGeneration;

        Entry(V value, AtomicInteger cacheGeneration) {
            mValue = value;
            mCacheGeneration = cacheGeneration;
            mGeneration = cacheGeneration.get();
        }

        @Override
        public V getValue() {
            return mValue;
        }

        @Override
        public boolean isExpired() {
            return mGeneration != mCacheGeneration.get();
        }
    }
}
