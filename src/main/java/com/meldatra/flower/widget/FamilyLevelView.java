/*
 * Draws a family level badge: a text pill with the level number and an 18dp icon laid over its
 * left end. The constructor builds both children in code, and setLevel only replaces the text.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import com.meldatra.flower.util.ResourceUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class FamilyLevelView extends RelativeLayout {


    public TextView levelView;

    public FamilyLevelView(Context context) {
        this(context, null);
    }

    public FamilyLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FamilyLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        levelView = new TextView(context);
        levelView.setBackgroundResource(R.drawable.shape_family_level_txt_bg);
        levelView.setPadding(
                AutoSizeUtils.dp2px(context, 9.5f),
                0,
                AutoSizeUtils.dp2px(context, 5),
                0);
        // The size is in sp, the default unit of setTextSize(float).
        levelView.setTextSize(10);
        levelView.setIncludeFontPadding(false);
        levelView.setGravity(Gravity.CENTER_VERTICAL);
        levelView.getPaint().setFakeBoldText(true);
        levelView.setTextColor(ResourceUtils.getColor(R.color.cf89a3b));

        // The pill starts 9.5dp from the left, so the 18dp icon covers its first 8.5dp, and the
        // 9.5dp left padding puts the text at 19dp, just past the icon. Vertically the pill spans
        // 2.5dp to 14.5dp, which is inside the icon's height.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = AutoSizeUtils.dp2px(context, 12);
        layoutParams.topMargin = AutoSizeUtils.dp2px(context, 2.5f);
        layoutParams.leftMargin = AutoSizeUtils.dp2px(context, 9.5f);

        // Shown until setLevel is called.
        levelView.setText("10");

        addView(levelView, layoutParams);


        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.family_icon_level);

        LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams2.width = AutoSizeUtils.dp2px(context, 18);
        layoutParams2.height = AutoSizeUtils.dp2px(context, 18);

        // Added second, so RelativeLayout draws the icon above the pill, with both at the
        // top-left.
        addView(imageView, layoutParams2);
    }

    public void setLevel(int level) {
        levelView.setText(String.valueOf(level));
    }
}
