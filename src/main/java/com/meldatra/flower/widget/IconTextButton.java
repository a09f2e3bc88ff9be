/*
 * Builds a pill-shaped button from an optional icon and a text label laid out horizontally, with
 * backgrounds for the normal, pressed and disabled states. The constructor reads all settings from
 * XML attributes. initViews then creates the two child views in code, and refreshViews applies
 * icon, text and background. The setm* setters change one setting and refresh. setEnabled and
 * onTouchEvent swap backgrounds directly, and the pressed flag marks an active touch so that
 * setmBgResId leaves the pressed look alone mid-touch.
 */
package com.meldatra.flower.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import com.meldatra.flower.util.ResourceUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class IconTextButton extends LinearLayout {
    public ImageView iconView;
    public TextView textView;

    public int iconResId;
    public int textResId;
    public boolean boldText;
    public int textColorResId;
    public int textSize;
    public int normalBgResId;
    /**
     * Shared by the pressed and disabled states and not read from attributes.
     */
    public int pressedBgResId = R.drawable.shape_solid_e2e2e2_50dp_corners_bg;

    public boolean pressed;

    public IconTextButton(Context context) {
        this(context, null);
    }

    public IconTextButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IconTextButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Styleable indices: 0 bold, 1 text colour, 2 text size, 3 normal background, 4 icon, 5
        // text. An absent icon stays -1, which hides the icon view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IconTextButton);
        iconResId = typedArray.getResourceId(4, -1);
        textResId = typedArray.getResourceId(5, R.string.app_name);
        normalBgResId = typedArray.getResourceId(3, R.drawable.shape_solid_00dcd4_2_5fc2f3_50dp_corners_bg);
        // Read as a plain integer and passed to TextView.setTextSize, which treats it as sp; the
        // default is 16.
        textSize = typedArray.getInteger(2, 16);
        boldText = typedArray.getBoolean(0, false);
        textColorResId = typedArray.getResourceId(1, R.color.white);
        typedArray.recycle();

        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        iconView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The icon is a fixed 22dp square with a 5dp gap before the text, overriding the
        // WRAP_CONTENT values.
        params.width = AutoSizeUtils.dp2px(getContext(), 22);
        params.height = params.width;
        params.rightMargin = AutoSizeUtils.dp2px(getContext(), 5);
        addView(iconView, params);

        textView = new TextView(getContext());
        textView.setTextSize(textSize);
        textView.setTextColor(ResourceUtils.getColor(textColorResId));
        if (boldText) {
            // Fake bold is drawn by the paint, so it works with any typeface.
            textView.getPaint().setFakeBoldText(true);
        }
        addView(textView);

        refreshViews();
    }

    private void refreshViews() {
        // Resets to the normal background, replacing a pressed one; a disabled button keeps the
        // disabled look.
        setBackgroundResource(isEnabled() ? normalBgResId : pressedBgResId);

        if (iconResId == -1) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setVisibility(VISIBLE);
            iconView.setImageResource(iconResId);
        }

        textView.setText(textResId);
    }

    public void setmIconResId(int iconResId) {
        this.iconResId = iconResId;
        refreshViews();
    }

    public void setmTextStrId(int textResId) {
        this.textResId = textResId;
        refreshViews();
    }

    /**
     * While a touch is down, only the field changes; ACTION_UP then applies the new background
     * because it reads normalBgResId.
     */
    public void setmBgResId(int normalBgResId) {
        this.normalBgResId = normalBgResId;
        if (!pressed) {
            refreshViews();
        }
    }

    /**
     * Disabled reuses the pressed resource, so a disabled button looks held down.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (enabled) {
            setBackgroundResource(normalBgResId);
        } else {
            setBackgroundResource(pressedBgResId);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setBackgroundResource(pressedBgResId);
                // pressed is set only here and cleared on up, cancel or outside, so it is true
                // only during an active touch.
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                setBackgroundResource(normalBgResId);
                pressed = false;
                break;
        }
        return super.onTouchEvent(event);
    }
}
