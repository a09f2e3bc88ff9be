package com.beltetix.quyouchat.im.dialog;

import android.content.Context;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.GiftInfo;
import com.beltetix.quyouchat.room.view.RoomTipDialog;

import java.util.List;

/** What a PK won the user: the gifts men get for backing the winner, the gifts women get for winning. */
public class PkRewardDialog extends RoomTipDialog {
    public PkRewardDialog(Context context) {
        super(context);
    }

    public void bindMaleReward(String title, List<GiftInfo> rewards) {
        bind(title, rewards);
    }

    public void bindFemaleReward(String title, List<GiftInfo> rewards) {
        bind(title, rewards);
    }

    private void bind(String title, List<GiftInfo> rewards) {
        setTitle(title);
        StringBuilder text = new StringBuilder();
        for (GiftInfo gift : rewards) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(getContext().getString(R.string.room_pk_reward_item, gift.getGiftName(), gift.getGiftNum()));
        }
        setContent(text);
    }
}
