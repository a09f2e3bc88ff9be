/*
 * Vertical, centred tile made of a 40 dp icon above a 13 sp title, both taken from XML attributes.
 * The constructor reads the attributes into iconRes and titleRes before initViews builds the
 * children from them, so that order must be kept.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import com.meldatra.flower.util.ResourceUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MineFunctionView extends LinearLayout {

    public int iconRes;
    public int titleRes;

    public MineFunctionView(Context context) {
        this(context, null);
    }

    public MineFunctionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MineFunctionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MineFunctionView);
        // Index 0 is the icon and index 1 the title; missing attributes fall back to the launcher
        // icon and the personal data string.
        iconRes = array.getResourceId(0, R.mipmap.ic_launcher);
        titleRes = array.getResourceId(1, R.string.personal_data);
        array.recycle();

        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        //icon
        ImageView icon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(AutoSizeUtils.dp2px(context, 40f), AutoSizeUtils.dp2px(context, 40f));
        addView(icon, iconParams);
        // The resource ids are applied once here, so changing iconRes or titleRes afterwards does
        // not update the views.
        icon.setImageResource(iconRes);
        //title
        TextView title = new TextView(context);
        title.setTextSize(13f);
        title.setTextColor(ResourceUtils.getColor(R.color.c232323));
        title.setText(titleRes);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves a 4 dp gap between the icon and the title.
        titleParams.topMargin = AutoSizeUtils.dp2px(context, 4f);
        addView(title, titleParams);
    }
}
