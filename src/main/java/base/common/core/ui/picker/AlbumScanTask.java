/*
 * Sets up the shared media scan to read only videos and to name the combined folder for all
 * videos.
 */
package base.common.core.ui.picker;

import android.content.Context;

/**
 * Scans the device's videos into folders.
 */
public class AlbumScanTask extends MediaScanTask {

    public AlbumScanTask(Context context, OnMediaLoadListener listener) {
        super(context, listener);
    }

    @Override
    boolean images() {
        return false;
    }

    @Override
    String allName() {
        return "所有视频";
    }
}
