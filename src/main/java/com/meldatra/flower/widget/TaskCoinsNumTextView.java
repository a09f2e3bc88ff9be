/*
 * Shows a positive integer as a row of slightly overlapping digit images sized to the view's
 * height. setNum rebuilds one ImageView child per decimal digit.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.meldatra.flower.App;

import com.meldatra.flower.util.LogUtils;

/**
 * 自定义显示奖励金币的数值控件
 */

public class TaskCoinsNumTextView extends FrameLayout {

    public final String logTag = "TaskCoinsNumTextView";

    public TaskCoinsNumTextView(Context context) {
        this(context, null);
    }

    public TaskCoinsNumTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TaskCoinsNumTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取数字对应的图片资源id
     */
    private int getDigitResId(@IntRange(from = 0, to = 9) int number) {
        // Looks up a mipmap named coin_num_res_ plus the digit. getIdentifier returns 0 when no
        // such resource exists.
        String resName = "coin_num_res_" + number;
        return getResources().getIdentifier(resName, "mipmap", App.getInstance().getPackageName());
    }

    /**
     * 设置需要展现的数字（制作0-9的图片显示字符）
     */
    public void setNum(int number) {
        // Posting the work delays it until after layout, so getHeight reflects the real size. All
        // previous digit views are cleared first.
        post(() -> {
            removeAllViews();
            // Zero or a negative number leaves the view empty and logs an error.
            if (number <= 0) {
                LogUtils.e(logTag, "请设置大于0的整数");
                return;
            }
            int height = (getHeight() - getPaddingTop() - getPaddingBottom()) ;
            // Each digit is 7/8 of the content height wide, and digit i starts at i times 6/7 of
            // that width, so neighbours overlap by 1/7 of a width. For example, a height of 80
            // gives a width of 70, left margins of 0, 60 and 120, and a 10 px overlap.
            int width = (int) ((height * 7.0f) / 8.0f);
            String numStr = String.valueOf(number);
            for (int i = 0, len = numStr.length(); i < len; i++) {
                int resId = getDigitResId(Integer.parseInt(String.valueOf(numStr.charAt(i))));
                ImageView img = new ImageView(getContext());
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                img.setImageResource(resId);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                layoutParams.height = height;
                layoutParams.width = width;
                layoutParams.leftMargin = (int) (i * layoutParams.width * 6.0f / 7.0f);
                addView(img, layoutParams);
            }
        });

    }
}
