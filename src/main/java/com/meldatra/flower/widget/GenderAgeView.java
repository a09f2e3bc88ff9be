/*
 * Renders a compact age badge. init fixes the text style and the 4dp side padding, and
 * setAgeGender writes the age as text and picks the gender icon and rounded background.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.core.content.res.ResourcesCompat;

import com.meldatra.flower.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class GenderAgeView extends androidx.appcompat.widget.AppCompatTextView {
    public GenderAgeView(Context context) {
        super(context);

        init();
    }

    public GenderAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public GenderAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // The int overload is read as sp, so this is 11sp.
        setTextSize(11);
        setTextColor(Color.WHITE);
        setIncludeFontPadding(false);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding4 =AutoSizeUtils.dp2px(getContext(), 4);
        setPadding(padding4, 0, padding4, 0);

    }

    /**
     * Each call replaces the previous icon and background, so the same view can be rebound.
     */
    public void setAgeGender(int age, int gender) {
        setText(String.valueOf(age));
        // Only gender 2 gets the female icon and background; every other value, including 0 or
        // unknown codes, gets the male styling.
        if (gender == 2) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.female_icon,null);
            // setCompoundDrawables uses the bounds as given, so they must be set first or the icon
            // draws at zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawablePadding(AutoSizeUtils.dp2px(getContext(), 1));
            this.setCompoundDrawables(drawable, null, null, null);
            setBackgroundResource(R.drawable.shape_solid_ff63b0_50dp_corners_bg);
        } else {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.male_icon, null);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            this.setCompoundDrawablePadding(AutoSizeUtils.dp2px(getContext(), 1));
            this.setCompoundDrawables(drawable, null, null, null);
            setBackgroundResource(R.drawable.shape_solid_c7666ff_50dp_corners_bg);
        }
    }

}
