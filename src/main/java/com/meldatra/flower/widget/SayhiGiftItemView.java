/*
 * A selectable gift tile showing an icon, a name and a price line. bind() stores the gift and
 * fills these views. The price line shows the remaining free sends when the user's VIP type is 0
 * or above and freeNum is positive, and the gift's diamond price otherwise. setChecked() compares
 * gift ids to show or hide the selection background, so a list of tiles can highlight one chosen
 * gift.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.GiftListModel;

import com.meldatra.flower.util.AccountManager;
import e.y.a.m.GiftResUtils;
import com.meldatra.flower.util.ResourceUtils;

public class SayhiGiftItemView extends FrameLayout {

    public ImageView ivIcon, ivSelectedBg;
    public TextView tvName, tvPrice;
    /**
     * Set only by bind(), and read by getData() and setChecked().
     */
    public GiftListModel.GiftVo gift;


    public SayhiGiftItemView(@NonNull Context context) {
        this(context, null);
    }

    public SayhiGiftItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SayhiGiftItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_sayhi_gift_item_view, this);

        ivIcon = findViewById(R.id.tv_icon);
        tvName = findViewById(com.funnychat.mask.R.id.tv_name);
        tvPrice = findViewById(R.id.tv_price);
        ivSelectedBg = findViewById(R.id.iv_selected_bg);
    }

    public void bind(GiftListModel.GiftVo giftVo, int freeNum) {
        this.gift = giftVo;
        ivIcon.setImageResource(GiftResUtils.getGiftIcon(giftVo.getGiftId()));
        tvName.setText(giftVo.getName());
        // For example, with VIP type 0 and freeNum 3 the free-count string is formatted with 3.
        // With freeNum 0 the diamond price is shown whatever the VIP type.
        if (AccountManager.getUserInfo().getVipType() >= 0 && freeNum > 0) {
            tvPrice.setText(
                    String.format(ResourceUtils.getString(R.string.vip_free_num), freeNum));
        } else {
            tvPrice.setText(String.format(ResourceUtils.getString(R.string.num_diamond), giftVo.getPrice()));
        }
    }

    public GiftListModel.GiftVo getData() {
        return gift;
    }

    /**
     * bind() must have run first, since the stored gift's id is read. A null argument returns
     * early and leaves the background's visibility unchanged.
     */
    public void setChecked(GiftListModel.GiftVo giftVo) {
        if (giftVo == null){
            return;
        }
        // Ids are compared as values, so a different GiftVo object with the same id still counts
        // as selected.
        if (gift.getGiftId() == giftVo.getGiftId()){
            ivSelectedBg.setVisibility(View.VISIBLE);
        }else {
            ivSelectedBg.setVisibility(View.GONE);
        }

    }
}
