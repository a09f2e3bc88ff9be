/*
 * Renders a white horizontal row with an icon from XML and up to five read-only tag labels filled
 * from a string array. The constructor sets orientation, gravity and padding, inflates the row
 * content, applies the icon and caches the five tag TextViews. setData maps array elements onto
 * those views by index.
 */
package com.meldatra.flower.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.meldatra.flower.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HobbyItemShowView extends LinearLayout {
    public TextView tagView0, tagView1, tagView2, tagView3, tagView4;

    public HobbyItemShowView(Context context) {
        this(context, null);
    }

    public HobbyItemShowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HobbyItemShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);

        // The horizontal padding is 20dp converted to pixels for the current display.
        int paddingH = AutoSizeUtils.dp2px(context, 20);
        // Vertical padding is half the horizontal, using integer division on pixels; for example,
        // 55px horizontally gives 27px vertically.
        int paddingV = paddingH / 2;
        setPadding(paddingH, paddingV, paddingH, paddingV);

        View.inflate(context, R.layout.widget_hobby_show_item, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HobbyItemShowView);
        // Styleable index 0 holds the icon; when it is absent, the launcher icon is used.
        int iconResId = typedArray.getResourceId(0, R.mipmap.ic_launcher);
        typedArray.recycle();

        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(iconResId);
        tagView0 = findViewById(R.id.tv_tag_0);
        tagView1 = findViewById(R.id.tv_tag_1);
        tagView2 = findViewById(R.id.tv_tag_2);
        tagView3 = findViewById(R.id.tv_tag_3);
        tagView4 = findViewById(R.id.tv_tag_4);
    }

    /**
     * data must be non-null; elements past index 4 are ignored. For an array of three tags, slots
     * 0 to 2 show text and slots 3 and 4 turn INVISIBLE but still take up their space.
     */
    public void setData(String[] data) {
        for (int i = 0; i < 5; i++) {
            // Indices beyond the array length stay empty, so those slots are hidden.
            String tagText = "";
            if (i < data.length) {
                tagText = data[i];
            }
            switch (i) {
                case 0:
                    // Null or empty elements are both treated as missing by TextUtils.isEmpty and
                    // hide the slot.
                    if (TextUtils.isEmpty(tagText)) {
                        tagView0.setVisibility(INVISIBLE);
                    } else {
                        // Set to VISIBLE each time, since a previous call may have hidden this
                        // slot.
                        tagView0.setVisibility(VISIBLE);
                        tagView0.setText(tagText);
                    }
                    break;
                case 1:
                    if (TextUtils.isEmpty(tagText)) {
                        tagView1.setVisibility(INVISIBLE);
                    } else {
                        tagView1.setVisibility(VISIBLE);
                        tagView1.setText(tagText);
                    }
                    break;
                case 2:
                    if (TextUtils.isEmpty(tagText)) {
                        tagView2.setVisibility(INVISIBLE);
                    } else {
                        tagView2.setVisibility(VISIBLE);
                        tagView2.setText(tagText);
                    }
                    break;
                case 3:
                    if (TextUtils.isEmpty(tagText)) {
                        tagView3.setVisibility(INVISIBLE);
                    } else {
                        tagView3.setVisibility(VISIBLE);
                        tagView3.setText(tagText);
                    }
                    break;
                case 4:
                    if (TextUtils.isEmpty(tagText)) {
                        tagView4.setVisibility(INVISIBLE);
                    } else {
                        tagView4.setVisibility(VISIBLE);
                        tagView4.setText(tagText);
                    }
                    break;
            }
        }
    }
}
