// Stand-in for Fresco (drawee.controller.AbstractDraweeController): once attached to a view it decodes
// its local image (file path, file:// or content Uri) on the main looper, shows it and tells the
// listener; an animated WebP or a GIF is given an Animatable (one still frame that reports running
// between start and stop). Remote Uris are not fetched: the view keeps what it shows.
package com.facebook.drawee.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is concrete here and the builder creates it directly, whereas Fresco's
 * AbstractDraweeController is abstract.
 */
public class AbstractDraweeController implements DraweeController {
    private final Uri uri;
    private final BaseControllerListener<? super ImageInfo> listener;
    private Animatable animatable;

    AbstractDraweeController(Uri uri, BaseControllerListener<? super ImageInfo> listener) {
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public Animatable getAnimatable() {
        return animatable;
    }

    public void attach(SimpleDraweeView view) {
        view.post(() -> {
            if (view.getController() != this || uri == null) {
                return;
            }
            byte[] data = read(view.getContext());
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            // An unreadable or undecodable image, remote ones included, leaves the view unchanged
            // and the listener is never called, whereas Fresco would report onFailure to the
            // listener.
            if (bitmap == null) {
                return;
            }
            Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
            if (isAnimated(data)) {
                AnimatedImage animated = new AnimatedImage(drawable);
                animatable = animated;
                drawable = animated;
            }
            view.setImageDrawable(drawable);
            if (listener != null) {
                listener.onFinalImageSet(String.valueOf(uri), new ImageInfo() { }, animatable);
            }
        });
    }

    private byte[] read(Context context) {
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return null;
        }
        try (InputStream in = scheme == null || "file".equals(scheme)
                ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    // GIF, or WebP whose extended header (VP8X) has the animation flag.
    private static boolean isAnimated(byte[] d) {
        if (d.length >= 6 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return true;
        }
        return d.length >= 21 && d[0] == 'R' && d[1] == 'I' && d[2] == 'F' && d[3] == 'F'
                && d[8] == 'W' && d[9] == 'E' && d[10] == 'B' && d[11] == 'P'
                && d[12] == 'V' && d[13] == 'P' && d[14] == '8' && d[15] == 'X' && (d[20] & 0x02) != 0;
    }

    private static final class AnimatedImage extends DrawableWrapper implements Animatable {
        private boolean running;

        AnimatedImage(Drawable frame) {
            super(frame);
        }

        @Override
        public void start() {
            running = true;
        }

        @Override
        public void stop() {
            running = false;
        }

        @Override
        public boolean isRunning() {
            return running;
        }
    }
}
