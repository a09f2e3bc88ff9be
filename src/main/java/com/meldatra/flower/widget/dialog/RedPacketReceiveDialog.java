/*
 * Builds its card in code: a 150-pixel avatar, the sender's nickname with a fixed suffix, the
 * message text and a large open label, all stacked and centered on a colored background. Tapping
 * the open label dismisses the dialog, then calls the listener if one is set.
 */
package com.meldatra.flower.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldatra.flower.widget.UserIconView;

/**
 * A red envelope about to be opened: who sent it and its words, with the button that grabs it.
 */
public class RedPacketReceiveDialog extends Dialog {
    public interface OnReceiveListener {
        void onReceive();
    }

    /**
     * Optional and checked at tap time, so it may be set after create or even after show.
     */
    private OnReceiveListener listener;

    private RedPacketReceiveDialog(Context context, String avatar, String nickname, String content) {
        super(context);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(Color.parseColor("#f25542"));
        card.setPadding(60, 60, 60, 60);
        UserIconView icon = new UserIconView(context);
        icon.setUserIcon(avatar);
        // Width and height are raw pixels, not density-independent units.
        card.addView(icon, new LinearLayout.LayoutParams(150, 150));
        // The nickname is concatenated as is, so a null nickname shows as the text "null".
        card.addView(text(context, nickname + "的红包", 16));
        card.addView(text(context, content, 18));
        TextView open = text(context, "開", 28);
        // Dismisses before calling the listener, so the card is already closing when receive
        // handling starts.
        open.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onReceive();
            }
        });
        card.addView(open);
        setContentView(card);
    }

    /**
     * Shared style for all three text rows: one text color, a 30-pixel top gap, and the given size
     * in scaled pixels.
     */
    private static TextView text(Context context, String text, int size) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(Color.parseColor("#ffe2b1"));
        view.setPadding(0, 30, 0, 0);
        return view;
    }

    public static RedPacketReceiveDialog create(Context context, String avatar, String nickname, String content) {
        return new RedPacketReceiveDialog(context, avatar, nickname, content);
    }

    public void setOnReceiveListener(OnReceiveListener listener) {
        this.listener = listener;
    }
}
