/*
 * Queries the media store for external videos, newest added first, and turns each row whose file
 * still exists into a VideoInfo holding its path (also as album) and its duration. A null cursor
 * or no rows gives an empty list.
 */
package app.common.core.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.meldatra.flower.http.model.VideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The videos on the device, newest first; files that are gone are left out.
 */
public final class LocalVideoLoader {
    /**
     * Columns are read by index below: 0 is the path and 1 the duration; the date column is the
     * sort key.
     */
    private static final String[] COLUMNS = {MediaStore.MediaColumns.DATA, "duration", MediaStore.MediaColumns.DATE_ADDED};

    private LocalVideoLoader() {
    }

    public static List<VideoInfo> loadVideos(Context context) {
        List<VideoInfo> videos = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, COLUMNS,
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    VideoInfo video = new VideoInfo();
                    video.setPath(path);
                    video.album = path;
                    video.setDuration(cursor.getLong(1));
                    videos.add(video);
                }
            }
        }
        return videos;
    }
}
