/*
 * Handles FfmpegTool's end-of-cut callback for an editing activity: on the UI thread it closes the
 * loading dialog, then either shows the failure and leaves the editor open, or passes the cut file
 * on and finishes the activity. The publish editor gets the cut's path and duration back as its
 * result; any other activity navigates onward with a VideoInfo of the cut.
 */
package app.common.core.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;

import com.esay.ffmtool.FfmpegTool;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.VideoInfo;
import com.meldatra.flower.ui.tools.PublishVideoEditActivity;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.ToastUtils;

import app.common.core.util.ThumbStore;

/**
 * The end of a video cut: the cut video goes on, to the cover choice (intro video) or back to the
 * post (publish); a failed cut is said and the editor stays.
 */
public class ClipCallback implements FfmpegTool.ClipCallback {
    private final BaseActivity activity;

    public ClipCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String src, String dst, boolean success, int tag) {
        // All dialog, toast and navigation work runs through runOnUiThread.
        activity.runOnUiThread(() -> {
            activity.getLoadingDialog().dismiss();
            if (!success) {
                ToastUtils.getInstance().show("视频裁剪失败，请重试");
                return;
            }
            // Only a successful cut clears the thumbnails stored under thumb/origin.
            ThumbStore.deleteDir("thumb/origin");
            if (activity instanceof PublishVideoEditActivity) {
                PublishVideoEditActivity editor = (PublishVideoEditActivity) activity;
                editor.mediaInfo.setPath(dst);
                long clipDuration = duration(dst);
                // An unreadable duration (0) keeps the duration the media info already had.
                if (clipDuration > 0) {
                    editor.mediaInfo.setDuration(clipDuration);
                }
                editor.setResult(Activity.RESULT_OK, new Intent().putExtra("video_path", dst)
                        .putExtra("duration", editor.mediaInfo.getDuration()));
            } else {
                VideoInfo clip = new VideoInfo();
                clip.setPath(dst);
                // Here a 0 from an unreadable file is passed on as is.
                clip.setDuration(duration(dst));
                RouterUtils.navigate(activity, clip);
            }
            activity.finish();
        });
    }

    /** The video's length in milliseconds, 0 when it cannot be read. */
    public static long duration(String path) {
        // Reads METADATA_KEY_DURATION, which the platform reports as a decimal string of
        // milliseconds; a missing key, a bad path or an unparsable value all give 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release runs on every path, and a failure in it cannot replace the result.
                retriever.release();
            } catch (Exception e) {
                // nothing held
            }
        }
    }
}
