/*
 * Badge text view that shows a numeric level, with a gender icon on its left and a background
 * chosen by level tier. The three-argument constructor, which the other constructors reach, reads
 * the text size and icon size from the VipView styleable. It then applies padding, vertical
 * centring, text size and white text. `setLevel` later picks the value, icon and background from
 * the sex flag.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;

import com.meldatra.flower.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class VipView extends AppCompatTextView {
    /**
     * Read as an integer from styleable index 1, default 12, and passed to `setTextSize`, which
     * treats the number as sp.
     */
    public float textSize;
    /**
     * Pixel width and height of the level icon. It comes from styleable index 0 as a dimension;
     * the default is 10dp converted to px.
     */
    public int iconSize;

    public VipView(Context context) {
        this(context, null);
    }

    public VipView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        applyDefaults();
    }

    public VipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VipView);
        textSize = typedArray.getInt(1, 12);

        iconSize = (int) typedArray.getDimension(0, AutoSizeUtils.dp2px(context, 10));

        typedArray.recycle();
        // Runs after the attributes are read, because `applyDefaults` uses `textSize`.
        applyDefaults();
    }

    private void applyDefaults() {
        // Adds 4dp padding on the left and right and none vertically. Dropping font padding keeps
        // the text tight within the badge.
        setPadding(AutoSizeUtils.dp2px(getContext(), 4), 0, AutoSizeUtils.dp2px(getContext(), 4), 0);
        setGravity(Gravity.CENTER_VERTICAL);
        setTextSize(textSize);
        setIncludeFontPadding(false);
        setTextColor(Color.WHITE);
    }

    public void setLevel(int sex, int maleVL, int femaleVL) {
        int iconResId;
        int level;

        // Only sex 2 takes the female ladder. Every other value, including 0 and negatives, uses
        // `maleVL` and the male icon.
        if (sex == 2) {
            level = femaleVL;
            iconResId = R.mipmap.female_m_icon;

            // The female ladder steps by one from 1 to 15 and reuses the higher-tier backgrounds
            // from 10 up. 10 → vlevel_10, 11 → 20, 12 → 40, 13 → 60, 14 → 90, and 15 or more →
            // 100. Anything below 1, including negatives, → vlevel_0.
            if (femaleVL >= 15) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_100_bg);
            } else if (femaleVL >= 14) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_90_bg);
            } else if (femaleVL >= 13) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_60_bg);
            } else if (femaleVL >= 12) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_40_bg);
            } else if (femaleVL >= 11) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_20_bg);
            } else if (femaleVL >= 10) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_10_bg);
            } else if (femaleVL >= 9) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_9_bg);
            } else if (femaleVL >= 8) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_8_bg);
            } else if (femaleVL >= 7) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_7_bg);
            } else if (femaleVL >= 6) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_6_bg);
            } else if (femaleVL >= 5) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_5_bg);
            } else if (femaleVL >= 4) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_4_bg);
            } else if (femaleVL >= 3) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_3_bg);
            } else if (femaleVL >= 2) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_2_bg);
            } else if (femaleVL >= 1) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_1_bg);
            } else {
                setBackgroundResource(R.drawable.shape_solid_vlevel_0_bg);
            }
        } else {
            level = maleVL;
            //男
            iconResId = R.mipmap.male_v_icon;
            // The male ladder steps by one up to 10, then by ten up to 100. For example, 57 falls
            // through to the >= 50 branch and gets vlevel_50, and 250 gets vlevel_100.
            if (maleVL >= 100) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_100_bg);
            } else if (maleVL >= 90) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_90_bg);
            } else if (maleVL >= 80) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_80_bg);
            } else if (maleVL >= 70) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_70_bg);
            } else if (maleVL >= 60) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_60_bg);
            } else if (maleVL >= 50) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_50_bg);
            } else if (maleVL >= 40) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_40_bg);
            } else if (maleVL >= 30) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_30_bg);
            } else if (maleVL >= 20) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_20_bg);
            } else if (maleVL >= 10) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_10_bg);
            } else if (maleVL >= 9) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_9_bg);
            } else if (maleVL >= 8) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_8_bg);
            } else if (maleVL >= 7) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_7_bg);
            } else if (maleVL >= 6) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_6_bg);
            } else if (maleVL >= 5) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_5_bg);
            } else if (maleVL >= 4) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_4_bg);
            } else if (maleVL >= 3) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_3_bg);
            } else if (maleVL >= 2) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_2_bg);
            } else if (maleVL >= 1) {
                setBackgroundResource(R.drawable.shape_solid_vlevel_1_bg);
            } else {
                setBackgroundResource(R.drawable.shape_solid_vlevel_0_bg);
            }
        }
        // The raw level is shown, not the tier, so 57 displays "57" on the vlevel_50 background.
        setText(String.valueOf(level));

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), iconResId, null);
        // `setCompoundDrawables` draws with the drawable's own bounds, so this call is what sizes
        // the icon to `iconSize`. Only the left slot is filled; the other slots are cleared.
        drawable.setBounds(0, 0, iconSize, iconSize);
        setCompoundDrawables(drawable, null, null, null);
    }


}
