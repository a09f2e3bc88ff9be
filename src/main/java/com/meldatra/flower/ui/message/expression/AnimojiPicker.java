package com.meldatra.flower.ui.message.expression;

import com.meldatra.flower.http.model.AnimojiItemInfo;

/**
 * Picking an animated emoji of the expression panel.
 */
public final class AnimojiPicker {
    private AnimojiPicker() {
    }

    public interface AnimojiSelectListener {
        void onAnimojiSelected(AnimojiItemInfo.AnimojiDetailInfoBean animoji);
    }
}
