/*
 * Puts the total value in the title and one line per gift won in the text.
 */
package com.beltetix.quyouchat.room.view.wheelsurf;

import android.content.Context;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.WheelSurfGift;
import com.beltetix.quyouchat.room.view.RoomTipDialog;

import java.util.List;

/** What the prize wheel gave: each gift won and the total value. */
public class WheelSurfResultDialog extends RoomTipDialog {
    public WheelSurfResultDialog(Context context, List<WheelSurfGift> gifts, int totalValue) {
        super(context);
        setTitle(context.getString(R.string.wheel_result_title, totalValue));
        StringBuilder text = new StringBuilder();
        // A null list leaves the text empty.
        if (gifts != null) {
            for (WheelSurfGift gift : gifts) {
                // The newline goes before every line but the first, so two gifts give two lines
                // with no trailing break.
                if (text.length() > 0) {
                    text.append('\n');
                }
                text.append(context.getString(R.string.room_pk_reward_item, gift.getName(), gift.getCount()));
            }
        }
        setContent(text);
    }
}
