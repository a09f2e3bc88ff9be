/*
 * Small rounded badge text view that shows an age number beside a gender icon. Every constructor
 * runs the same initView defaults, and setGenderAge then restyles the colour, icon and background
 * from the gender code. The badge shows no age and no icon until setGenderAge is called.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.content.res.ResourcesCompat;

import com.meldatra.flower.R;

import com.meldatra.flower.util.ResourceUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class NewGenderAgeView extends AppCompatTextView {
    
    public NewGenderAgeView(Context context) {
        super(context);
        initView();
    }

    /**
     * Defaults applied by every constructor: 10sp text (setTextSize with a bare float uses sp),
     * the same pink colour as the gender 2 style, no font padding, and 4dp padding on the left and
     * right only.
     */
    private void initView() {
        setTextSize(10f);
        setTextColor(ResourceUtils.getColor(R.color.ff63b0));
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(AutoSizeUtils.dp2px(getContext(), 4), 0, AutoSizeUtils.dp2px(getContext(), 4), 0);
    }

    /**
     * Gender 2 selects the pink female style; any other value, including 0 or unknown codes, falls
     * through to the purple male style.
     */
    public void setGenderAge(int age, int gender) {
        setText(String.valueOf(age));
        if (gender == 2) {
            setTextColor(ResourceUtils.getColor(R.color.ff63b0));
            final Drawable femaleIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.female_icon_new, null);
            // setCompoundDrawables draws nothing for a drawable without bounds, so its size is set
            // here from the icon's minimum width and height.
            femaleIcon.setBounds(0, 0, femaleIcon.getMinimumWidth(), femaleIcon.getMinimumHeight());
            // A negative padding of -2dp pulls the text slightly toward the icon.
            setCompoundDrawablePadding(AutoSizeUtils.dp2px(getContext(), -2));
            setCompoundDrawables(femaleIcon, null, null, null);
            setBackgroundResource(R.drawable.shape_stroke_ff63b0_10dp_corners_bg);
        } else {
            setTextColor(ResourceUtils.getColor(R.color.c7666ff));
            final Drawable maleIcon = ResourcesCompat.getDrawable(getResources(), R.mipmap.male_icon_new, null);
            maleIcon.setBounds(0, 0, maleIcon.getMinimumWidth(), maleIcon.getMinimumHeight());
            setCompoundDrawablePadding(AutoSizeUtils.dp2px(getContext(), -2));
            setCompoundDrawables(maleIcon, null, null, null);
            setBackgroundResource(R.drawable.shape_stroke_7666ff_10dp_corners_bg);
        }
    }

    public NewGenderAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewGenderAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
