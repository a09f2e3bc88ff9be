/*
 * Queries MediaStore for image rows, video rows or both, as chosen by the images, videos, accept
 * and allName hooks that subclasses override. run gathers the query results into one list, sorts
 * it newest first, groups it and hands the folders to the listener on the thread that ran the
 * task. Grouping puts an all-items folder first, followed by one folder per bucket id.
 */
package base.common.core.ui.picker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.meldatra.flower.http.model.MediaFolder;
import com.meldatra.flower.http.model.MediaInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the device's pictures and videos (newest first) into folders: one with everything, then
 * one per folder they are in. Files that are gone are left out.
 */
public class MediaScanTask implements Runnable {
    /**
     * query reads these columns by index, so their order here must match cursor indices 0 to 6.
     */
    static final String[] COLUMNS = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.DATE_ADDED, MediaStore.MediaColumns.SIZE, "bucket_id", "bucket_display_name", "duration"};

    private final Context context;
    private final OnMediaLoadListener listener;

    public MediaScanTask(Context context, OnMediaLoadListener listener) {
        // Keeps the application context, so the scan holds no reference to the calling screen.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** Which media: true for pictures. */
    boolean images() {
        return true;
    }

    boolean videos() {
        return true;
    }

    /** Whether the picture may be picked. */
    boolean accept(MediaInfo info) {
        return true;
    }

    /** The name of the folder of everything. */
    String allName() {
        return "所有照片和视频";
    }

    @Override
    public void run() {
        List<MediaInfo> media = new ArrayList<>();
        if (images()) {
            query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, media);
        }
        if (videos()) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, media);
        }
        // Merging images and videos breaks any per-query order, so the combined list is sorted
        // descending by date token.
        media.sort((a, b) -> Long.compare(b.getDateToken(), a.getDateToken()));
        listener.onFoldersLoaded(group(media, allName()));
    }

    private void query(Uri uri, List<MediaInfo> into) {
        // try-with-resources closes the cursor, and a null cursor simply yields no rows.
        try (Cursor cursor = context.getContentResolver().query(uri, COLUMNS, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                MediaInfo info = new MediaInfo();
                info.setPath(cursor.getString(0));
                info.setMime(cursor.getString(1));
                info.setDateToken(cursor.getLong(2));
                info.setSize(cursor.getLong(3));
                info.setFolderId(cursor.getInt(4));
                info.setFolderName(cursor.getString(5));
                info.setDuration(cursor.isNull(6) ? 0 : cursor.getLong(6));
                // Rows are skipped when they have no path, when their file no longer exists, or
                // when a subclass rejects them.
                if (info.getPath() != null && new File(info.getPath()).exists() && accept(info)) {
                    into.add(info);
                }
            }
        }
    }

    /** The folder of everything (id -1), then one per folder in order of its newest item. */
    static List<MediaFolder> group(List<MediaInfo> media, String allName) {
        List<MediaFolder> folders = new ArrayList<>();
        // No media gives an empty list, not an all-items folder with nothing in it.
        if (media.isEmpty()) {
            return folders;
        }
        // The all-items folder gets its own copy of the list and uses the newest item's path as
        // its cover.
        folders.add(new MediaFolder(-1, allName, media.get(0).getPath(), new ArrayList<>(media)));
        // LinkedHashMap keeps first-seen order, and media is newest first, so folders come out
        // ordered by their newest item, which also becomes the folder's cover. Items from buckets
        // 5, 3, 5 give folders -1, 5, 3.
        Map<Integer, MediaFolder> byId = new LinkedHashMap<>();
        for (MediaInfo info : media) {
            MediaFolder folder = byId.get(info.getFolderId());
            if (folder == null) {
                folder = new MediaFolder(info.getFolderId(), info.getFolderName(), info.getPath(), new ArrayList<>());
                byId.put(info.getFolderId(), folder);
            }
            folder.getMediaInfoList().add(info);
        }
        folders.addAll(byId.values());
        return folders;
    }
}
