package com.beltetix.quyouchat.v.d;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Opens the media picker (the answer comes to the activity's onActivityResult under
 * PictureConfig.CHOOSE_REQUEST) and reads a picked item's file path. The selected lists callers
 * pass are what they already hold; the picker starts afresh.
 */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** One image. */
    public static void openGallery(Activity activity, List<LocalMedia> selected) {
        pick(activity, PictureMimeType.ofImage(), 1);
    }

    public static void open(Activity activity, List<LocalMedia> selected) {
        openGallery(activity, selected);
    }

    public static void openPictureSelector(Activity activity, List<LocalMedia> selected) {
        openGallery(activity, selected);
    }

    /** One video. */
    public static void openVideoPicker(Activity activity, List<LocalMedia> selected) {
        pick(activity, PictureMimeType.ofVideo(), 1);
    }

    /** Up to max images or videos. */
    public static void selectMedia(Activity activity, int max, List<LocalMedia> selected) {
        pick(activity, PictureMimeType.ofAll(), max);
    }

    private static void pick(Activity activity, int mimeType, int max) {
        PictureSelector.create(activity).openGallery(mimeType)
                .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .maxSelectNum(max)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** The file to use: the compressed copy if any, else the cropped one, else the original. */
    public static String getPath(LocalMedia media) {
        if (media.isCompressed()) {
            return media.getCompressPath();
        }
        return media.isCut() ? media.getCutPath() : media.getPath();
    }

    public static String getMediaPath(LocalMedia media) {
        return getPath(media);
    }

    public static String resolvePath(LocalMedia media) {
        return getPath(media);
    }
}
