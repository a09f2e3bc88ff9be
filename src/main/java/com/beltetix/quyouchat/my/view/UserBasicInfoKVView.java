package com.beltetix.quyouchat.my.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.R;

import java.util.List;

/**
 * A profile row: the key on the left and its value on the right ("未填写" when empty), or, for a
 * tag row, the tags in a line below the key.
 */
public class UserBasicInfoKVView extends LinearLayout {
    private final TextView keyView;
    private final TextView valueView;
    private final LinearLayout tagsView;

    public UserBasicInfoKVView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_user_basic_info_kv, this, true);
        keyView = findViewById(R.id.user_basic_info_kv_key);
        valueView = findViewById(R.id.user_basic_info_kv_value);
        tagsView = findViewById(R.id.user_basic_info_kv_tags);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UserBasicInfoKVView);
        keyView.setText(a.getString(R.styleable.UserBasicInfoKVView_kvKey));
        a.recycle();
        setValueText(null);
    }

    public void setKeyText(String key) {
        keyView.setText(key);
    }

    public void setValueText(String value) {
        valueView.setText(TextUtils.isEmpty(value) ? "未填写" : value);
    }

    /** Shows the tags (empty ones left out) instead of a value. */
    public void setListRecyclerView(List<String> tags) {
        tagsView.removeAllViews();
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setPadding(0, 0, 24, 0);
            tagsView.addView(tagView);
        }
        valueView.setVisibility(tagsView.getChildCount() == 0 ? VISIBLE : GONE);
    }
}
