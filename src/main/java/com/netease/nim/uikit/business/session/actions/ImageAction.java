/*
 * A "+" panel action that opens the PictureSelector gallery for up to nine images. When the result
 * comes back, it sends one P2P image message per picked file through BaseAction.sendMessage. The
 * request code comes from makeRequestCode, so the input panel can route the result back to this
 * action by its place in the panel.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.beltetix.quyouchat.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.File;
import java.util.List;

/** Picks pictures from the gallery and sends each as an image message. */
public class ImageAction extends BaseAction {
    /**
     * This is the low byte of the request code. For the action at index 0 the code becomes
     * ((0+1)<<8) + 1 = 257.
     */
    private static final int PICK_IMAGE = 1;

    public ImageAction() {
        super(R.drawable.add, R.string.input_panel_photo);
    }

    @Override
    public void onClick() {
        PictureSelector.create(getActivity()).openGallery(PictureMimeType.ofImage()).maxSelectNum(9)
                .forResult(makeRequestCode(PICK_IMAGE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or a result without data sends nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
        for (LocalMedia media : picked) {
            sendMessage(MessageBuilder.createImageMessage(getAccount(), SessionTypeEnum.P2P, new File(media.getPath()), null));
        }
    }
}
