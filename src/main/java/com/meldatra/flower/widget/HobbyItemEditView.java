/*
 * Renders a white horizontal row with an icon from XML and up to five tag labels filled from a
 * list. The constructor sets orientation, gravity and 15dp padding, inflates the row content into
 * itself, applies the icon and caches the five tag TextViews. setData then maps list entries onto
 * those cached views by position.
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

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class HobbyItemEditView extends LinearLayout {
    /**
     * Fixed slots 0 to 4, matched to list positions in setData; their ids must exist in the
     * inflated layout or setData fails on a null view.
     */
    public TextView tagView0, tagView1, tagView2, tagView3, tagView4;

    public HobbyItemEditView(Context context) {
        this(context, null);
    }

    public HobbyItemEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HobbyItemEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);

        // dp2px converts 15dp to pixels for the current display, and the same value is used on all
        // four sides.
        int padding = AutoSizeUtils.dp2px(context, 15);
        setPadding(padding, padding, padding, padding);

        View.inflate(context, R.layout.widget_hobby_item, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HobbyItemEditView);
        // Styleable index 0 holds the icon; without it the launcher icon is shown.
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
     * data must be non-null, and only its first five entries are used. For a list of two tags,
     * slots 0 and 1 show them and slots 2 to 4 become INVISIBLE, which keeps their space in the
     * row instead of collapsing it.
     */
    public void setData(List<String> data) {
        for (int i = 0; i < 5; i++) {
            // Positions past the end of the list keep the empty string, so they fall into the hide
            // branch.
            String tagText = "";
            if (i < data.size()) {
                tagText = data.get(i);
            }
            switch (i) {
                case 0:
                    // TextUtils.isEmpty treats null and empty entries alike, so a null list item
                    // hides its slot instead of failing.
                    if (TextUtils.isEmpty(tagText)) {
                        tagView0.setVisibility(INVISIBLE);
                    } else {
                        // Visibility is restored on every call because an earlier call may have
                        // hidden this slot.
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
