/*
 * Holds one process-wide composition cache, created on first request and then reused by every
 * caller, plus a public reference counter. getCache builds the cache under a class lock;
 * decrementRefCount lowers the counter only while it is positive.
 */
package animation;

import android.content.Context;

import cache.CacheProvider;
import cache.CompositionCache;
import cache.CompositionFetcher;

public final class LottieCompositionCache {
    /**
     * Volatile so a thread that sees a non-null cache outside the lock also sees it fully
     * constructed.
     */
    public static volatile CompositionCache cache;
    public static int referenceCount = 0;
    public static volatile CompositionFetcher secondaryCache;

    public static void decrementRefCount() {
        int count = referenceCount;
        if (count > 0) {
            referenceCount = count - 1;
        }
    }

    // Lazily creates the shared cache with double-checked locking.
    public static CompositionCache getCache(Context context) {
        context.getApplicationContext();
        CompositionCache cache = LottieCompositionCache.cache;
        if (cache == null) {
            synchronized (CompositionCache.class) {
                // Read again under the lock, because another thread may have created the cache
                // while this one was waiting for the lock.
                cache = LottieCompositionCache.cache;
                if (cache == null) {
                    cache = new CompositionCache(new CacheProvider() {});
                    LottieCompositionCache.cache = cache;
                }
            }
        }
        return cache;
    }
}
