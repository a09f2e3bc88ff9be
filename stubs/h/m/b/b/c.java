// Stand-in for Fresco's DiskCacheConfig under its obfuscated name h.m.b.b.c (m = newBuilder; builder:
// n = base directory name, o = base directory, p = max size, q = max size on low disk space, m = build).
package h.m.b.b;

import android.content.Context;

import java.io.File;

public class c {
    public final String baseDirectoryName;
    public final File baseDirectory;
    public final long maxSize;
    public final long lowDiskSpaceMaxSize;

    c(b builder) {
        baseDirectoryName = builder.name;
        baseDirectory = builder.directory;
        maxSize = builder.maxSize;
        lowDiskSpaceMaxSize = builder.lowDiskSpaceMaxSize;
    }

    public static b m(Context context) {
        return new b(context);
    }

    public static class b {
        String name = "image_cache";
        File directory;
        long maxSize;
        long lowDiskSpaceMaxSize;

        b(Context context) {
            directory = context.getApplicationContext().getCacheDir();
        }

        public b n(String name) {
            this.name = name;
            return this;
        }

        public b o(File directory) {
            this.directory = directory;
            return this;
        }

        public b p(long maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public b q(long lowDiskSpaceMaxSize) {
            this.lowDiskSpaceMaxSize = lowDiskSpaceMaxSize;
            return this;
        }

        public c m() {
            return new c(this);
        }
    }
}
