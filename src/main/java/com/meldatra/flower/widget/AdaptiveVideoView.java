/*
 * Sizes a VideoView to the video's aspect ratio. setVideoPath reads the frame size and rotation
 * from metadata into videoWidth and videoHeight. onMeasure then fits that ratio inside the space
 * the parent offers. Every touch is swallowed.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.VideoView;

/**
 * 适配的videoview
 */
public class AdaptiveVideoView extends VideoView {

    public int viewWidth = 480;
    public int viewHeight = 480;
    /**
     * A 1×1 size marks the video size as unknown, and onMeasure then defers to VideoView.
     */
    public int videoWidth = 1;
    public int videoHeight = 1;

    public AdaptiveVideoView(Context context) {
        super(context);
    }

    public AdaptiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true consumes every touch, so neither the parent nor VideoView's own touch
     * handling sees it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, an unspecified spec yields 0; any other spec yields the parent's
        // size.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        // In a tall box, a video wider than it is tall keeps the full width and takes a
        // proportional height. For example, width 1080 with a 1920×1080 video gives 1080 × 0.5625
        // = 607. A tall video in a wide box mirrors this on the height, and the other cases fill
        // the box.
        if (height > width) {
            if (videoHeight > videoWidth) {
                viewHeight = height;
                viewWidth = width;
            } else {
                viewWidth = width;
                viewHeight = (int) (viewWidth * ((float) videoHeight / (float) videoWidth));
            }
        } else {
            if (videoHeight > videoWidth) {
                viewHeight = height;
                viewWidth = (int) (viewHeight * ((float) videoWidth / (float) videoHeight));
            } else {
                viewHeight = height;
                viewWidth = width;
            }
        }
        // super measures only when both video sizes are still 1.
        if (videoHeight != videoWidth || videoHeight != 1)
            setMeasuredDimension(viewWidth, viewHeight);
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
        // setDataSource can throw for a path it cannot open; the finally block still releases the
        // retriever.
        retriever.setDataSource(path);
        String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);// 视频高度
        String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH); // 视频宽度
        // For a rotation of 90 or 270, width and height are swapped so that video recorded upright
        // measures as upright. If a key is missing, the size is left unknown (1×1).
        if (height == null || width == null) {
            videoHeight = 1;
            videoWidth = 1;
            return;
        }
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (TextUtils.equals("90", rotation) || TextUtils.equals("270", rotation)) {
            videoHeight = Integer.parseInt(width);
            videoWidth = Integer.parseInt(height);
        } else {
            videoHeight = Integer.parseInt(height);
            videoWidth = Integer.parseInt(width);
        }
        } finally {
            try {
                // Wrapped so that a failure to release never escapes setVideoPath or hides an
                // earlier exception.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

}
