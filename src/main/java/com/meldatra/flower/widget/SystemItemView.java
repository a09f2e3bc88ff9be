/*
 * A settings-style row with a name, optional content text and a right arrow, configured from XML
 * attributes and updatable afterwards through setTvName and setContent.
 */
package com.meldatra.flower.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldatra.flower.R;

import lib.app.core.util.TextGradientUtils;
import com.meldatra.flower.util.ResourceUtils;

public class SystemItemView extends RelativeLayout {

    public TextView nameView;
    public TextView contentView;
    public ImageView arrowView;

    public SystemItemView(Context context) {
        this(context, null);
    }

    public SystemItemView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    @SuppressLint("ResourceAsColor")
    public SystemItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before the children are looked up, so the
        // findViewById calls below can resolve them.
        this.inflate(context, R.layout.widget_system_item_view, this);

        nameView = findViewById(com.funnychat.mask.R.id.tv_name);
        contentView = findViewById(com.funnychat.mask.R.id.tv_content);
        arrowView = findViewById(R.id.iv_right_arrow);

        // Attributes are read by index in the styleable order: 0 is the content string, 1 is the
        // name string resource (defaulting to R.string.friend), and 2 is the arrow flag
        // (defaulting to true).
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.SystemItemView);
        int resName = type.getResourceId(1, R.string.friend);
        String content = type.getString(0);
        boolean isArrow = type.getBoolean(2, true);
        // The TypedArray is recycled once the values have been copied into locals.
        type.recycle();

        nameView.setText(resName);

        // Null or empty content hides the content text instead of showing a blank view.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(GONE);
        } else {
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
        }

        arrowView.setVisibility(isArrow ? VISIBLE : GONE);

    }

    public void setTvName(String name) {
        nameView.setText(name);
    }


    /**
     * The content view is always made visible. A color of -1 also applies a gradient between two
     * app colors. Any nonzero color, including -1, is then passed to setTextColor, while 0 keeps
     * the current text color.
     */
    public void setContent(String text, int color) {
        contentView.setVisibility(VISIBLE);
        contentView.setText(text);
        if (color == -1) {
            TextGradientUtils.setGradient(contentView, ResourceUtils.getColor(R.color.c7666ff), ResourceUtils.getColor(R.color.fa65bf));
        }
        if (color != 0) {
            contentView.setTextColor(color);
        }
    }
}
