// Stand-in for Fresco (imagepipeline.cache.MemoryCacheParams): the memory cache's
// limits (bytes, entries, eviction queue bytes and entries, largest entry).
package com.facebook.imagepipeline.cache;

public class MemoryCacheParams {
    public final int maxCacheSize;
    public final int maxCacheEntries;
    public final int maxEvictionQueueSize;
    public final int maxEvictionQueueEntries;
    public final int maxCacheEntrySize;

    public MemoryCacheParams(int maxCacheSize, int maxCacheEntries, int maxEvictionQueueSize, int maxEvictionQueueEntries,
                             int maxCacheEntrySize) {
        this.maxCacheSize = maxCacheSize;
        this.maxCacheEntries = maxCacheEntries;
        this.maxEvictionQueueSize = maxEvictionQueueSize;
        this.maxEvictionQueueEntries = maxEvictionQueueEntries;
        this.maxCacheEntrySize = maxCacheEntrySize;
    }
}
