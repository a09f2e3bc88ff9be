/*
 * One cell of a gift picker grid. bindData stores the gift and sets the icon, name, price,
 * cost-type icon, count and badge visibility from the gift, the page style and the list type.
 * setChecked compares that stored gift with the current selection to toggle the selected
 * background, so bindData must run first.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.GiftListModel;

import shared.app.core.utils.FeatureGate;
import e.y.a.m.GiftResUtils;
import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.util.ResourceUtils;

public class GiftListItemView extends FrameLayout {
    public LinearLayout priceHolder;
    public ImageView vipLockView;
    public TextView priceView;
    public TextView numView;
    public ImageView giftIcon;
    public TextView nameView;
    public ImageView selectedBgView;
    public ImageView costTypeIcon;

    public GiftListModel.GiftVo giftVo;
    public ImageView luckyIconView;
    public ImageView powerBagIcon;

    public GiftListItemView(@NonNull Context context) {
        this(context, null);
    }

    public GiftListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GiftListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.widget_gift_list_item, this);

        giftIcon = findViewById(R.id.tv_icon);
        nameView = findViewById(com.funnychat.mask.R.id.tv_name);
        priceView = findViewById(R.id.tv_price);
        numView = findViewById(R.id.tv_num);
        selectedBgView = findViewById(R.id.iv_selected_bg);
        vipLockView = findViewById(R.id.iv_vip_gift_lock);
        luckyIconView = findViewById(R.id.iv_lucky_gift_icon);
        priceHolder = findViewById(R.id.ll_price_holder);
        costTypeIcon = findViewById(R.id.iv_cost_type_icon);
        powerBagIcon = findViewById(R.id.iv_power_gift_bag_icon);


    }

    public GiftListModel.GiftVo getData() {
        return giftVo;
    }

    /**
     * Every branch below sets visibility both ways, so the same view can be rebound to another
     * gift without leftover state.
     */
    public void bindData(final GiftListModel.GiftVo giftVo, int pageStyle, int giftListType) {
        this.giftVo = giftVo;

        giftIcon.setImageResource(GiftResUtils.getGiftIconRes(giftVo.getGiftId()));
        nameView.setText(giftVo.getName());
        priceView.setText(String.valueOf(giftVo.getPrice()));
        // Cost type 0 shows the diamond icon; any other value shows the power icon.
        costTypeIcon.setImageResource(giftVo.getCostType()==0 ? R.mipmap.diamond : R.mipmap.power);

        // A count of zero or less hides the count label.
        if (giftVo.getNum() > 0) {
            numView.setVisibility(View.VISIBLE);
            numView.setText(NumberFormatUtils.formatNum(giftVo.getNum()));
        } else {
            numView.setVisibility(View.GONE);
        }

        // pageStyle 1 uses the c232323 and c858585 color resources for name and price; any other
        // style uses white and the white60 resource.
        if (pageStyle == 1) {
            nameView.setTextColor(ResourceUtils.getColor(R.color.c232323));
            priceView.setTextColor(ResourceUtils.getColor(R.color.c858585));
        } else {
            nameView.setTextColor(Color.WHITE);
            priceView.setTextColor(ResourceUtils.getColor(R.color.white60));
        }

        // The lock shows only for list type 2 while FeatureGate.isUnlocked(6, null) is false;
        // every other list type hides it.
        if (giftListType == 2) {
            if (FeatureGate.isUnlocked(6, null)) {
                vipLockView.setVisibility(View.GONE);
            } else {
                vipLockView.setVisibility(View.VISIBLE);
            }
        } else {
            vipLockView.setVisibility(View.GONE);
        }
        if(giftListType == 0&&giftVo.getGiftId()>=2001&&giftVo.getGiftId()<=2003){
            // INVISIBLE rather than GONE keeps the price row's space, so gift ids 2001 to 2003 in
            // list type 0 stay aligned with the other cells.
            priceHolder.setVisibility(INVISIBLE);
        } else {
            priceHolder.setVisibility(VISIBLE);

        }

        luckyIconView.setVisibility(giftVo.getType() == 1 ? VISIBLE : GONE);
        powerBagIcon.setVisibility(giftVo.getGiftId() == 3002 ? VISIBLE : GONE);
    }

    public void setChecked(GiftListModel.GiftVo checkedGift) {
        // A null selection returns early and leaves the background as it was.
        if (null == checkedGift) {
            return;
        }
        // Matches by gift id, not by object identity.
        if (giftVo.getGiftId() == checkedGift.getGiftId()) {
            selectedBgView.setVisibility(VISIBLE);
        } else {
            selectedBgView.setVisibility(GONE);
        }
    }
}
