/*
 * Shows one random-match price option as a tile. bind stores a RandomMatchInfo.RandomInfo, shows
 * its description and per-minute price, and picks a background image from category, colorMode, VIP
 * status and selectability. setSelected shows or hides the stroke and check icon and, on
 * selection, reports the option's price type and price to the listener. It changes nothing when
 * the bound option is not selectable. The accessors and setSelected all read info, so bind must
 * run before any of them.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldatra.flower.R;
import com.meldatra.flower.http.model.RandomMatchInfo;

import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.ResourceUtils;

public class RandomMatchTypeItem extends RelativeLayout {

    /**
     * ButterKnife fills these fields in initView, right after the layout is inflated into this
     * view.
     */
    @BindView(R.id.iv_type_selected_icon)
    public ImageView ivTypeSelectedIcon;
    @BindView(R.id.tv_type_title)
    public TextView tvTypeTitle;
    @BindView(R.id.tv_type_price)
    public TextView tvTypePrice;
    @BindView(R.id.iv_bg)
    public ImageView ivBg;
    @BindView(R.id.v_type_selected_storke)
    public View vTypeSelectedStorke;
    /**
     * A separate flag from View's selected state, read through isTypeSelected.
     */
    public boolean selected;
    public OnTypeSelectedListener typeSelectListener;
    public RandomMatchInfo.RandomInfo info;

    public boolean isSelectable() {
        return info.isSelectable();
    }

    public RandomMatchTypeItem(@NonNull Context context) {
        this(context, null);
    }

    public boolean isVipEntity() {
        return info.isVipEntity();
    }

    public boolean isPreferentialPrice() {
        return info.isPreferentialPrice();
    }

    public RandomMatchTypeItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RandomMatchTypeItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.widget_random_match_type_item, this);
        ButterKnife.bind(this);
    }

    public void bind(int category, int colorMode, RandomMatchInfo.RandomInfo info) {
        this.info = info;
        tvTypeTitle.setText(info.getDescribe());
        tvTypePrice.setText(String.format(ResourceUtils.getString(R.string.num_price_per_minute), info.getPrice()));
        // The background's enabled state follows the option's selectability.
        ivBg.setEnabled(info.isSelectable());
        // category 0 is audio, anything else video
        if (category == 0) {
            if (info.isVipEntity()) {
                ivBg.setImageResource(info.isSelectable() ? R.mipmap.random_audio_vip_bg : R.mipmap.random_audio_vip_bg_disable);
            } else {
                // colorMode 0 picks the _0 images and any other value the _1 images, each with a
                // disabled variant for options that cannot be selected. For example, category 1,
                // non-VIP, colorMode 2 and not selectable gives random_video_bg_1_disable.
                if (colorMode == 0) {
                    ivBg.setImageResource(info.isSelectable() ? R.mipmap.random_audio_bg_0 : R.mipmap.random_audio_bg_0_disable);
                } else {
                    ivBg.setImageResource(info.isSelectable() ? R.mipmap.random_audio_bg_1 : R.mipmap.random_audio_bg_1_disable);
                }
            }

        } else {
            if (info.isVipEntity()) {
                ivBg.setImageResource(info.isSelectable() ? R.mipmap.random_video_vip_bg : R.mipmap.random_video_vip_bg_disable);
            } else {
                if (colorMode == 0) {
                    ivBg.setImageResource(info.isSelectable() ? R.mipmap.random_video_bg_0 : R.mipmap.random_video_bg_0_disable);
                } else {
                    ivBg.setImageResource(info.isSelectable() ? R.mipmap.random_video_bg_1 : R.mipmap.random_video_bg_1_disable);
                }
            }

        }

        // This only hides the price; nothing here makes it visible again, so it stays hidden
        // across later bind calls.
        if(CommonUtils.shouldHidePrice()){
            tvTypePrice.setVisibility(GONE);
        }
    }

    public boolean isTypeSelected() {
        return selected;
    }

    public void setOnTypeSelected(OnTypeSelectedListener typeSelectListener) {
        this.typeSelectListener = typeSelectListener;
    }

    @Override
    public void setSelected(boolean selected) {
        // Each selection notifies the listener, even when the item was already selected.
        // Deselecting never notifies it.
        if (info.isSelectable()) {
            this.selected = selected;
            if (selected) {
                vTypeSelectedStorke.setVisibility(VISIBLE);
                ivTypeSelectedIcon.setVisibility(VISIBLE);
                if (typeSelectListener != null) {
                    typeSelectListener.onTypeSelected(info.getBegPriceType(), info.getPrice());
                }
            } else {
                vTypeSelectedStorke.setVisibility(GONE);
                ivTypeSelectedIcon.setVisibility(GONE);
            }
        }
    }


    /**
     * Receives the option's begPriceType and its price.
     */
    public interface OnTypeSelectedListener {
        void onTypeSelected(int type, int price);
    }
}
