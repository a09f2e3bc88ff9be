/*
 * Shows a toggleable card with a title, a per-minute price and a check icon. The title is read
 * from the first styleable attribute when the card is built. A click flips selected through
 * setSelected and passes the new state to the listener, but only while enabled is true.
 * setSelected repaints the background and icon for the state and restores the normal text colors.
 * setEnable(false) greys the card without clearing selected, and setEnable(true) repaints it from
 * the kept value.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meldatra.flower.R;

import com.meldatra.flower.util.ResourceUtils;

public class RandomMatchSettingCardView extends ConstraintLayout {

    public TextView priceText;
    public OnSelectListener selectListener;
    public ImageView checkIcon;
    /**
     * isSelected and setSelected read and write this field instead of View's own selected flag.
     */
    public boolean selected;
    public TextView titleText;
    public String title;
    /**
     * Starts false, so clicks do nothing until setEnable(true) is called.
     */
    public boolean enabled;

    public RandomMatchSettingCardView(@NonNull Context context) {
        this(context, null);
    }

    public RandomMatchSettingCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public RandomMatchSettingCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The title is null when the attribute is absent, which leaves the title text empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RandomMatchSettingCardView);
        title = ta.getString(0);
        ta.recycle();

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.widget_random_match_setting_card, this);
        // Uses the selected-style background until setSelected or setEnable repaints it.
        setBackgroundResource(R.drawable.shape_solid_197666ff_10dp_corners_bg);
        checkIcon = findViewById(R.id.iv_check_box);
        titleText = findViewById(com.funnychat.mask.R.id.tv_title);
        priceText = findViewById(R.id.tv_price);
        titleText.setText(title);
        // Toggling goes through setSelected, so a click also repaints the card before the listener
        // runs.
        setOnClickListener(v -> {
            if (enabled) {
                if (selected) {
                    setSelected(false);
                } else {
                    setSelected(true);
                }
                if (selectListener != null) {
                    selectListener.onSelect(selected);
                }
            }
        });
    }


    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            setBackgroundResource(R.drawable.shape_solid_197666ff_10dp_corners_bg);
            checkIcon.setImageResource(R.mipmap.random_match_setting_card_checked);
        } else {
            setBackgroundResource(R.drawable.shape_solid_f4f5f6_10dp_corners_bg);
            checkIcon.setImageResource(R.mipmap.random_match_setting_card_dischecked);
        }
        // Both states use the same text colors, which undoes the grey applied by setEnable(false).
        titleText.setTextColor(ResourceUtils.getColor(R.color.c333333));
        priceText.setTextColor(ResourceUtils.getColor(R.color.c7666ff));
    }

    public void setEnable(boolean enable) {
        this.enabled = enable;
        // Only the look changes here; selected keeps its value for when the card is enabled again.
        if (!enable) {
            setBackgroundResource(R.drawable.shape_solid_f4f5f6_10dp_corners_bg);
            checkIcon.setImageResource(R.mipmap.random_match_setting_card_dischecked);
            titleText.setTextColor(ResourceUtils.getColor(R.color.b8b8b8));
            priceText.setTextColor(ResourceUtils.getColor(R.color.b8b8b8));
        } else {
            // Re-enabling repaints the card from the stored selection, restoring its background,
            // icon and text colors.
            setSelected(selected);
        }
    }

    /**
     * The argument is formatted into num_price_per_minute as the displayed price.
     */
    public void setPrice(int minute) {
        priceText.setText(String.format(ResourceUtils.getString(R.string.num_price_per_minute), minute));
    }


    public interface OnSelectListener {
        void onSelect(boolean selected);
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

}
