/*
 * Shows a full-width dialog pinned to the bottom of the screen with a clear-list entry and a
 * cancel entry. The clear entry only forwards its click to a listener the caller installs
 * afterwards.
 */
package com.beltetix.quyouchat.im.menu;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.beltetix.quyouchat.R;

/** A bottom menu of a list's actions; type 2 is the strangers' list (clear the list). */
public class ActionMenuDialog extends Dialog {
    private View.OnClickListener menuClickListener;

    public ActionMenuDialog(Context context, int type) {
        super(context);
        setContentView(R.layout.dialog_action_menu);
        Window window = getWindow();
        // The window is checked for null before it is moved to the bottom and sized to full width
        // and content height.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.dialog_clear_list_btn).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        // The field is read at click time, so a listener set after construction still takes
        // effect. While none is set the click does nothing, and the menu stays open either way.
        findViewById(R.id.dialog_clear_list_btn).setOnClickListener(v -> {
            if (menuClickListener != null) {
                menuClickListener.onClick(v);
            }
        });
        findViewById(R.id.dialog_action_menu_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnMenuClickListener(View.OnClickListener listener) {
        menuClickListener = listener;
    }
}
