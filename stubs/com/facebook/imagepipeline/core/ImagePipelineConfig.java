// Stand-in for Fresco (imagepipeline.core.ImagePipelineConfig and its Builder): the pipeline settings
// (bitmap config, downsampling, resize and rotate for network images, progressive JPEG config, memory
// cache params supplier, main and small image disk caches), only kept.
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;

public class ImagePipelineConfig {
    public final Context context;
    public final Bitmap.Config bitmapConfig;
    public final boolean downsampleEnabled;
    public final boolean resizeAndRotateEnabled;
    public final ProgressiveJpegConfig progressiveJpegConfig;
    public final Supplier<MemoryCacheParams> memoryCacheParams;
    public final DiskCacheConfig mainDiskCache;
    public final DiskCacheConfig smallImageDiskCache;

    ImagePipelineConfig(Builder builder) {
        context = builder.context;
        bitmapConfig = builder.bitmapConfig;
        downsampleEnabled = builder.downsampleEnabled;
        resizeAndRotateEnabled = builder.resizeAndRotateEnabled;
        progressiveJpegConfig = builder.progressiveJpegConfig;
        // Unset suppliers and disk cache configs stay null here, whereas Fresco fills them with
        // defaults and the small-image cache falls back to the main one.
        memoryCacheParams = builder.memoryCacheParams;
        mainDiskCache = builder.mainDiskCache;
        smallImageDiskCache = builder.smallImageDiskCache;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        final Context context;
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        boolean downsampleEnabled;
        boolean resizeAndRotateEnabled;
        ProgressiveJpegConfig progressiveJpegConfig;
        Supplier<MemoryCacheParams> memoryCacheParams;
        DiskCacheConfig mainDiskCache;
        DiskCacheConfig smallImageDiskCache;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setBitmapsConfig(Bitmap.Config config) {
            bitmapConfig = config;
            return this;
        }

        public Builder setDownsampleEnabled(boolean enabled) {
            downsampleEnabled = enabled;
            return this;
        }

        public Builder setResizeAndRotateEnabledForNetwork(boolean enabled) {
            resizeAndRotateEnabled = enabled;
            return this;
        }

        public Builder setProgressiveJpegConfig(ProgressiveJpegConfig config) {
            progressiveJpegConfig = config;
            return this;
        }

        public Builder setBitmapMemoryCacheParamsSupplier(Supplier<MemoryCacheParams> supplier) {
            memoryCacheParams = supplier;
            return this;
        }

        public Builder setMainDiskCacheConfig(DiskCacheConfig config) {
            mainDiskCache = config;
            return this;
        }

        public Builder setSmallImageDiskCacheConfig(DiskCacheConfig config) {
            smallImageDiskCache = config;
            return this;
        }

        public ImagePipelineConfig build() {
            return new ImagePipelineConfig(this);
        }
    }
}
