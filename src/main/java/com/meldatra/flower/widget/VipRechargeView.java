/*
 * Renders one selectable VIP recharge option. The constructor inflates the layout and binds the
 * title, price, currency, background and selected-icon views. `bindData` fills the title and price
 * and stores the recharge id, and `setSelect` restyles the card. The bound views exist only once
 * the constructor finishes, so `bindData` and `setSelect` may be called in either order after
 * that.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.util.ResourceUtils;

public class VipRechargeView extends FrameLayout {
    @BindView(com.funnychat.mask.R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_rmb)
    public TextView tvRmb;
    @BindView(R.id.rl_bg)
    public RelativeLayout rlBg;
    @BindView(R.id.iv_selected_icon)
    public ImageView ivSelectedIcon;


    /**
     * Shadows View's own selected state. `isSelected()` returns this field, which only `setSelect`
     * changes, and `setSelect` never calls `View.setSelected`, so state-list drawables do not
     * follow it.
     */
    public boolean isSelected = false;

    public int mRechargeId;

    public VipRechargeView(@NonNull Context context) {
        this(context, null);
    }

    public void bindData(int month, int price, int rechargeId) {

        this.mRechargeId = rechargeId;

        // Days are bucketed by integer division. 30–59 days show the month title, 90–119 the
        // season title and 180–209 the half-year title. Anything else shows the unknown title,
        // e.g. 60 → 2.
        switch (month / 30){
            case 1:
                tvTitle.setText(R.string.month_vip);
                break;
            case 3:
                tvTitle.setText(R.string.season_vip);
                break;
            case 6:
                tvTitle.setText(R.string.half_year_vip);
                break;
            default:
                tvTitle.setText(R.string.unknown_vip);
                break;

        }
        tvPrice.setText(NumberFormatUtils.formatPrice(price));
    }

    public VipRechargeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VipRechargeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.widget_vip_recharge_view, this);
        ButterKnife.bind(this);
    }

    public int getmRechargeId() {
        return mRechargeId;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelect(boolean select) {
        this.isSelected = select;
        // When selected, the three texts use c7666ff, the selected icon shows and the outlined
        // background is used. When unselected, the texts revert to c333333, the icon is hidden
        // with GONE so it takes no space, and the plain background is used.
        if (isSelected){

            tvTitle.setTextColor(ResourceUtils.getColor(R.color.c7666ff));
            tvRmb.setTextColor(ResourceUtils.getColor(R.color.c7666ff));
            tvPrice.setTextColor(ResourceUtils.getColor(R.color.c7666ff));

            ivSelectedIcon.setVisibility(VISIBLE);
            rlBg.setBackgroundResource(R.drawable.shape_solid_7666ff_a10_stroke_7666ff_6dp_corners_bg);
        }else {

            tvTitle.setTextColor(ResourceUtils.getColor(R.color.c333333));
            tvRmb.setTextColor(ResourceUtils.getColor(R.color.c333333));
            tvPrice.setTextColor(ResourceUtils.getColor(R.color.c333333));



            ivSelectedIcon.setVisibility(GONE);
            rlBg.setBackgroundResource(R.drawable.shape_solid_f4f5f6_6dp_corners_bg);
        }
    }
}
