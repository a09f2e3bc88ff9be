/*
 * Settings-style row with an icon, a name and an optional detail text, inflated from a layout and
 * configured from XML attributes. setDetail and setDetailDrawableLeft change the detail
 * afterwards, and setDetail always makes it visible.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.meldatra.flower.App;
import com.meldatra.flower.R;

import com.meldatra.flower.util.ResourceUtils;
import lib.app.core.util.TextGradientUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MineItemView extends FrameLayout {
    public TextView nameView;
    public TextView detailView;

    public MineItemView(@NonNull Context context) {
        this(context, null);
    }

    public MineItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MineItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_mine_item_view, this);
        ImageView icon = findViewById(R.id.iv_icon);
        nameView = findViewById(com.funnychat.mask.R.id.tv_name);
        detailView = findViewById(com.funnychat.mask.R.id.tv_detail);
        // Index 0 is the detail string, 1 the icon and 2 the title; an empty or missing detail
        // hides the detail view.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MineItemView);
        int iconId = array.getResourceId(1, R.string.friend);
        int titleId = array.getResourceId(2, R.string.friend);
        String detail = array.getString(0);
        array.recycle();

        icon.setImageResource(iconId);
        nameView.setText(titleId);
        if (TextUtils.isEmpty(detail)) {
            detailView.setVisibility(GONE);
        } else {
            detailView.setVisibility(VISIBLE);
            detailView.setText(detail);
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setDetail(String detail, int detailColor) {
        detailView.setVisibility(VISIBLE);
        detailView.setText(detail);
        // For -1 the text gets a two-colour gradient, and because -1 is also non-zero,
        // setTextColor(-1) runs as well; 0 keeps the current colour.
        if(detailColor == -1) {
            TextGradientUtils.setGradient(detailView, ResourceUtils.getColor(R.color.c7666ff), ResourceUtils.getColor(R.color.fa65bf));
        }
        if (detailColor != 0) {
            detailView.setTextColor(detailColor);
        }
    }

    public void setDetailDrawableLeft(int resId){
        // Bounds must be set by hand because setCompoundDrawables draws with the drawable's
        // existing bounds; here they make a 28 dp square placed left of the text.
        Drawable drawable = ResourcesCompat.getDrawable(getContext().getResources(), resId, null);
        drawable.setBounds(0,0, AutoSizeUtils.dp2px(App.getAppContext(),28), AutoSizeUtils.dp2px(App.getAppContext(),28));
        detailView.setCompoundDrawables(drawable, null,null,null);
    }
}
