/*
 * Wraps the picture-selector library. Each public open method hands a mime type and a count limit
 * to pick, which adds the theme and the session user's sex, sets single or multiple mode from the
 * limit, and starts the picker. The picked files come back to the calling activity's result
 * handler under PictureConfig.CHOOSE_REQUEST. The path helpers all defer to getPath, so a change
 * to which copy is used reaches every caller.
 */
package com.beltetix.quyouchat.v.d;

import android.app.Activity;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.core.session.AppSession;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/** Opens the media picker (result under PictureConfig.CHOOSE_REQUEST) and reads the picked files' paths. */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** The file to use: the compressed copy, else the cropped one, else the original. */
    public static String getPath(LocalMedia media) {
        // Compression is checked first, so a compressed copy wins even when the picture was also
        // cropped.
        if (media.isCompressed()) {
            return media.getCompressPath();
        }
        return media.isCut() ? media.getCutPath() : media.getPath();
    }

    /**
     * Same answer as getPath.
     */
    public static String getMediaPath(LocalMedia media) {
        return getPath(media);
    }

    /**
     * Same answer as getPath.
     */
    public static String resolvePath(LocalMedia media) {
        return getPath(media);
    }

    private static void pick(Activity activity, int mimeType, int max) {
        // Mode follows max: above 1 gives multiple choice, anything else (1, or 0 and below) gives
        // single choice.
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .theme(R.style.picture_default_style)
                .sex(AppSession.getInstance().getSex())
                .maxSelectNum(max)
                .selectionMode(max > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /** Pictures, up to max with those picked already, or one video. */
    public static void selectMedia(Activity activity, int max, List<LocalMedia> selected) {
        // Example: max 9 with 4 already picked leaves 5; with 9 or more picked, left drops to 0 or
        // below and Math.max lifts it to 1, so the picker still opens for one more.
        int left = max - (selected == null ? 0 : selected.size());
        pick(activity, PictureMimeType.ofAll(), Math.max(1, left));
    }

    /** One picture. */
    public static void open(Activity activity, List<LocalMedia> selected) {
        pick(activity, PictureMimeType.ofImage(), 1);
    }

    public static void openGallery(Activity activity, List<LocalMedia> selected) {
        open(activity, selected);
    }

    public static void openPictureSelector(Activity activity, List<LocalMedia> selected) {
        // Fixed cap of 9 less those held: with 3 picked, max 6 gives multiple mode; with 8 picked,
        // max 1 gives single mode.
        pick(activity, PictureMimeType.ofImage(), 9 - (selected == null ? 0 : selected.size()));
    }

    /** One video. */
    public static void openVideoPicker(Activity activity, List<LocalMedia> selected) {
        pick(activity, PictureMimeType.ofVideo(), 1);
    }
}
