package com.meldatra.flower.util;

import android.app.Activity;
import android.content.Intent;

import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.model.PickConfigModel;

import java.util.ArrayList;

/**
 * Opens the media picker with a pick configuration; the picked items come back to the
 * activity's onActivityResult under the request code. Media for a post (select type 0) are picked
 * in the post picker (pictures or one video), anything else in the picture picker.
 */
public final class ImagePicker {
    private final Activity activity;
    private final PickConfigModel config = new PickConfigModel();

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker setMaxCount(int maxCount) {
        config.setMaxCount(maxCount);
        return this;
    }

    public ImagePicker setConfirmText(String text) {
        config.setNetStepText(text);
        return this;
    }

    /** What may be picked (the picker's pick type). */
    public ImagePicker setSelectType(int type) {
        config.setPickType(type);
        return this;
    }

    /** The items already picked, shown as picked. */
    public ImagePicker setSelected(ArrayList<MediaInfo> selected) {
        config.setSelectedList(selected);
        return this;
    }

    /** The picker's pick type. */
    public ImagePicker setMode(int mode) {
        return setSelectType(mode);
    }

    public ImagePicker mode(int mode) {
        return setMode(mode);
    }

    public ImagePicker maxCount(int maxCount) {
        return setMaxCount(maxCount);
    }

    public ImagePicker confirmText(String text) {
        return setConfirmText(text);
    }

    /** 1 pictures, 2 videos. */
    public ImagePicker mediaType(int type) {
        return setSelectType(type);
    }

    public ImagePicker showCamera(boolean show) {
        config.setShowCamera(show);
        return this;
    }

    /** Without it only one item is picked. */
    public ImagePicker multiSelect(boolean multi) {
        if (!multi) {
            config.setMaxCount(1);
        }
        return this;
    }

    public ImagePicker enableCrop(boolean crop) {
        config.setNeedCrop(crop);
        return this;
    }

    public void start(int requestCode) {
        String screen = config.getPickType() == 0 ? "PublishMediaPickerActivity" : "MediaPickerActivity";
        Intent intent = new Intent().setClassName(activity, "com.meldatra.flower.ui.tools." + screen)
                .putExtra("pick_model", config);
        activity.startActivityForResult(intent, requestCode);
    }

    /** One item only. */
    public ImagePicker setSingleMode(boolean single) {
        if (single) {
            config.setMaxCount(1);
        }
        return this;
    }

    /** Pictures (else videos). */
    public ImagePicker setImageMode(boolean images) {
        config.setPickType(images ? 1 : 2);
        return this;
    }

    public ImagePicker setShowCamera(boolean show) {
        config.setShowCamera(show);
        return this;
    }

    /** 1 pictures, 2 videos. */
    public ImagePicker setMediaType(int type) {
        config.setPickType(type);
        return this;
    }

    /** Crops to a square (else freely). */
    public ImagePicker squareCrop(boolean square) {
        config.setWillInsitSquare(square);
        return this;
    }

    public ImagePicker crop(boolean crop) {
        config.setNeedCrop(crop);
        return this;
    }

    public ImagePicker showImage(boolean show) {
        return show ? setMediaType(1) : this;
    }

    public ImagePicker showVideo(boolean show) {
        return show ? setMediaType(2) : this;
    }

    /** The picker's confirm text. */
    public ImagePicker setTitle(String title) {
        return setConfirmText(title);
    }
}
