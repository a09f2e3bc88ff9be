/*
 * Sets up the shared media scan for pictures only, with the combined folder named for all photos.
 * When built for cropping, it drops entries whose MIME type is image/gif.
 */
package base.common.core.ui.picker;

import android.content.Context;

import com.meldatra.flower.http.model.MediaInfo;

/**
 * Scans the device's pictures into folders; for cropping, animated GIFs are left out.
 */
public class FolderScanTask extends MediaScanTask {
    private final boolean forCrop;

    public FolderScanTask(Context context, boolean forCrop, OnMediaLoadListener listener) {
        super(context, listener);
        this.forCrop = forCrop;
    }

    public FolderScanTask(Context context, OnMediaLoadListener listener) {
        this(context, false, listener);
    }

    @Override
    boolean videos() {
        return false;
    }

    @Override
    boolean accept(MediaInfo info) {
        // Without cropping, every picture passes; with cropping, only non-GIF pictures pass.
        return !forCrop || !"image/gif".equals(info.getMime());
    }

    @Override
    String allName() {
        return "所有照片";
    }
}
