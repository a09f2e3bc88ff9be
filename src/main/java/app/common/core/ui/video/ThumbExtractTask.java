package app.common.core.ui.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes count frames of a video, evenly spread from start to end (milliseconds), on its own
 * thread; each is saved as a picture in the folder and sent to the handler (what 0, a ThumbInfo).
 * A frame that cannot be read comes as a black picture. For covers the frames are kept sharper.
 */
public class ThumbExtractTask {
    private final int width;
    private final int height;
    private final Handler handler;
    private final String videoPath;
    private final String dir;
    private final long start;
    private final long end;
    private final int count;
    private final boolean forCover;
    private volatile boolean cancelled;

    public ThumbExtractTask(int width, int height, Handler handler, String videoPath, String dir, long start, long end,
                            int count, boolean forCover) {
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
        this.handler = handler;
        this.videoPath = videoPath;
        this.dir = dir;
        this.start = start;
        this.end = end;
        this.count = count;
        this.forCover = forCover;
    }

    public void start() {
        new Thread(this::extract, "thumbs").start();
    }

    public void cancel() {
        cancelled = true;
    }

    public void release() {
        cancel();
    }

    private void extract() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
        } catch (RuntimeException e) {
            // an unreadable video gives black frames
        }
        for (int i = 0; i < count && !cancelled; i++) {
            long time = start + (end - start) * i / Math.max(1, count);
            Bitmap frame = null;
            try {
                frame = retriever.getFrameAtTime(time * 1000, forCover ? MediaMetadataRetriever.OPTION_CLOSEST
                        : MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } catch (RuntimeException e) {
                // a frame that cannot be read is black
            }
            Bitmap thumb = frame == null ? Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
                    : Bitmap.createScaledBitmap(frame, width, height, true);
            File file = new File(dir, "thumb_" + time + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                thumb.compress(Bitmap.CompressFormat.JPEG, forCover ? 95 : 70, out);
            } catch (IOException e) {
                continue;
            }
            handler.sendMessage(handler.obtainMessage(0, new ThumbInfo(file.getAbsolutePath(), time)));
        }
        try {
            retriever.release();
        } catch (IOException | RuntimeException e) {
            // nothing held
        }
    }
}
