// Stand-in for Fresco (cache.disk.DiskCacheConfig and its Builder): base directory name and path, max
// size and max size on low disk space, only kept.
package com.facebook.cache.disk;

import android.content.Context;

import java.io.File;

public class DiskCacheConfig {
    public final String baseDirectoryName;
    public final File baseDirectory;
    public final long maxSize;
    public final long lowDiskSpaceMaxSize;

    DiskCacheConfig(Builder builder) {
        baseDirectoryName = builder.name;
        baseDirectory = builder.directory;
        maxSize = builder.maxSize;
        lowDiskSpaceMaxSize = builder.lowDiskSpaceMaxSize;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        String name = "image_cache";
        File directory;
        long maxSize;
        /**
         * Unset sizes stay 0 in this stub, whereas Fresco's builder starts from nonzero default
         * cache sizes.
         */
        long lowDiskSpaceMaxSize;

        Builder(Context context) {
            directory = context.getApplicationContext().getCacheDir();
        }

        public Builder setBaseDirectoryName(String name) {
            this.name = name;
            return this;
        }

        public Builder setBaseDirectoryPath(File directory) {
            this.directory = directory;
            return this;
        }

        public Builder setMaxCacheSize(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public Builder setMaxCacheSizeOnLowDiskSpace(long lowDiskSpaceMaxSize) {
            this.lowDiskSpaceMaxSize = lowDiskSpaceMaxSize;
            return this;
        }

        public DiskCacheConfig build() {
            return new DiskCacheConfig(this);
        }
    }
}
