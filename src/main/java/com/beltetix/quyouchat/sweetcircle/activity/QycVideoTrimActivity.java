package com.beltetix.quyouchat.sweetcircle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.image.CommonUtils;

/**
 * The picked or recorded video before it is used ("path", optional "width"/"height"): its first
 * frame and length. A video over the longest allowed length is refused; otherwise it goes back with
 * its path, duration and size.
 */
public class QycVideoTrimActivity extends BaseActivity {
    static final long MAX_DURATION_MS = 15_000;

    private String path;
    private long duration;
    private int width;
    private int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trim);
        ((TextView) findViewById(R.id.top_title)).setText("视频剪辑");
        findViewById(R.id.top_back).setOnClickListener(v -> finish());
        path = getIntent().getStringExtra("path");
        width = getIntent().getIntExtra("width", 0);
        height = getIntent().getIntExtra("height", 0);
        readVideo();
        ((TextView) findViewById(R.id.video_trim_duration)).setText(getString(R.string.video_trim_duration, duration / 1000));
        findViewById(R.id.video_trim_ok).setOnClickListener(v -> done());
    }

    /** Length, size and first frame as the file tells them; an unreadable file leaves them unknown. */
    private void readVideo() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), 0);
            width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH), width);
            height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT), height);
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame != null) {
                ((ImageView) findViewById(R.id.video_trim_preview)).setImageBitmap(frame);
            }
        } catch (RuntimeException e) {
            duration = 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }

    private static long parse(String value, long fallback) {
        try {
            return value == null ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void done() {
        if (duration > MAX_DURATION_MS) {
            CommonUtils.showToast(getString(R.string.video_trim_too_long, MAX_DURATION_MS / 1000));
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", path);
        data.putExtra("duration", duration);
        data.putExtra("width", width);
        data.putExtra("height", height);
        setResult(RESULT_OK, data);
        finish();
    }
}
