package com.meldatra.flower.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.meldatra.flower.R;
import com.meldatra.flower.utils.RouterUtils;

/**
 * Tells a woman that charging for calls (type 0 video, 1 voice and text) or posting media
 * (type 4) needs her certification first, and offers to open it.
 */
public class ChargeDialog extends AlertDialog {
    private ChargeDialog(Context context) {
        super(context);
    }

    public static ChargeDialog create(Context context, int type) {
        ChargeDialog dialog = new ChargeDialog(context);
        int message = type == 0 ? R.string.charge_need_certification_video
                : type == 4 ? R.string.charge_need_certification_media : R.string.charge_need_certification_chat;
        dialog.setMessage(context.getString(message));
        dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.charge_go_certify),
                (d, which) -> RouterUtils.openIdentityCertification(context));
        dialog.setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, which) -> d.dismiss());
        return dialog;
    }
}
