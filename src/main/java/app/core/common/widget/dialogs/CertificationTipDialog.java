/*
 * Builds the certification prompt shown to a woman before she answers a random match. It has a
 * message chosen by match type, a button that opens identity certification, and a cancel button.
 */
package app.core.common.widget.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.meldatra.flower.R;
import com.meldatra.flower.utils.RouterUtils;

/**
 * Tells a woman that answering random matches (type 0 text, 1 voice) needs her certification,
 * and offers to open it.
 */
public class CertificationTipDialog extends AlertDialog {
    private CertificationTipDialog(Context context) {
        super(context);
    }

    /**
     * Any type other than 0 gets the voice match message. An AlertDialog closes itself after a
     * button's listener runs, so both buttons end with the dialog dismissed.
     */
    public static CertificationTipDialog create(Context context, int type) {
        CertificationTipDialog dialog = new CertificationTipDialog(context);
        dialog.setMessage(context.getString(type == 0 ? R.string.certification_tip_im_match : R.string.certification_tip_audio_match));
        dialog.setButton(BUTTON_POSITIVE, context.getString(R.string.charge_go_certify),
                (d, which) -> RouterUtils.openIdentityCertification(context));
        dialog.setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (d, which) -> d.dismiss());
        return dialog;
    }
}
