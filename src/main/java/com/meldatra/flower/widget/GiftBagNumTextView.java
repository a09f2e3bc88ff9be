/*
 * Renders a positive integer as a row of digit images. setNum clears the row, then adds one
 * ImageView per decimal digit, and getDigitResId looks up each image by name.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.meldatra.flower.App;

import com.meldatra.flower.util.LogUtils;

public class GiftBagNumTextView extends LinearLayout {
    public final String logTag = "GiftBagTextView";

    public GiftBagNumTextView(Context context) {
        this(context, null);
    }

    public GiftBagNumTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GiftBagNumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
    }

    public void setNum(final int num) {
        removeAllViews();
        // Zero or negative input is logged and leaves the row empty, because the views were
        // already removed.
        if (num <= 0) {
            LogUtils.e(logTag, "请设置大于0的整数");
            return;
        }
        String numStr = String.valueOf(num);
        for (int i = 0; i < numStr.length(); i++) {
            // For 305 this adds num_res_3, num_res_0 and num_res_5 in that order; each fills the
            // row height and is stretched by FIT_XY.
            int numRes = getDigitResId(Integer.parseInt(String.valueOf(numStr.charAt(i))));
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(numRes);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(imageView, layoutParams);
        }
    }

    private int getDigitResId(@IntRange(from = 0, to = 9) int digit) {
        String resName = "num_res_" + digit;
        // getIdentifier returns 0 when no mipmap of that name exists.
        return getResources().getIdentifier(resName, "mipmap", App.getInstance().getPackageName());
    }
}
