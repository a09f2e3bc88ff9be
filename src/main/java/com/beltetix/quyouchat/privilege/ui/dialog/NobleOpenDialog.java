/*
 * Tells the user that a noble level was opened or renewed, using the layout set when the dialog is
 * constructed. setData fills the avatar, the level badge and the message, and wires the button.
 */
package com.beltetix.quyouchat.privilege.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.noble.NobleResources;

/** Tells the user the noble plan was opened (openType 1) or renewed, with their avatar and the level's badge. */
public class NobleOpenDialog extends Dialog {

    public NobleOpenDialog(Context context) {
        super(context, R.style.msDialogTheme);
        // The content is set here so the views that setData looks up already exist.
        setContentView(R.layout.dialog_noble_open);
    }

    /**
     * Must be called before the dialog is shown for the texts to appear. The level is passed to
     * NobleResources for both the badge icon and the level name.
     */
    public void setData(int level, String avatarUrl, String nickname, int openType, View.OnClickListener onConfirm) {
        ImageLoader.loadAvatar((ImageView) findViewById(R.id.dialog_noble_open_avatar), avatarUrl);
        ((ImageView) findViewById(R.id.dialog_noble_open_badge)).setImageResource(NobleResources.getLevelIcon(level));
        // Only openType 1 counts as opening. Any other value, 0 included, reads as a renewal.
        String action = openType == 1 ? "开通" : "续费";
        ((TextView) findViewById(R.id.dialog_noble_open_text)).setText(
                "恭喜" + nickname + "成功" + action + NobleResources.getLevelName(level) + "贵族");
        // The listener gets the click as is. The dialog does not dismiss itself, so onConfirm has
        // to close it if needed.
        findViewById(R.id.dialog_noble_open_ok).setOnClickListener(onConfirm);
    }
}
