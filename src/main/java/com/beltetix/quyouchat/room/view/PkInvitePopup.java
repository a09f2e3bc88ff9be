/*
 * A popup for one side of a PK. It states whether that side is still playing, won or lost, and
 * opens that anchor's user card when tapped.
 */
package com.beltetix.quyouchat.room.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.liveroom.contract.PkInviteListener;

/** One side of a PK, tapped in the overlay: whether it won, and the way to its anchor's card. */
public class PkInvitePopup extends PopupWindow {
    public PkInvitePopup(Context context, int position, String leftUid, String rightUid, String winnerUid,
                         PkInviteListener listener) {
        // Full width with wrap-content height. Focusable true lets a tap outside or the back key
        // close it.
        super(LayoutInflater.from(context).inflate(R.layout.popup_pk_invite, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Position 0 picks the left uid, and any other position picks the right one.
        String uid = position == 0 ? leftUid : rightUid;
        View view = getContentView();
        TextView state = view.findViewById(R.id.popup_pk_invite_state);
        // A null winner means the PK is still running. Otherwise the side wins only on an exact
        // uid match, so with left "7", right "9" and winner "9", position 0 shows loser.
        state.setText(winnerUid == null ? R.string.room_pk_playing
                : uid.equals(winnerUid) ? R.string.room_pk_winner : R.string.room_pk_loser);
        view.findViewById(R.id.popup_pk_invite_card).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Opens the card for the chosen side's uid, passing true, an empty string and 0 as
                // the remaining arguments.
                listener.showUserCard(true, uid, "", 0);
            }
        });
    }
}
