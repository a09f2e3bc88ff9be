package com.meldatra.flower.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meldatra.flower.widget.tags.TagAdapter;

/**
 * A flow of tags: one view per item of its adapter; a tapped tag is passed to the adapter.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            int position = i;
            tag.setOnClickListener(v -> adapter.onTagSelected(position, v));
            addView(tag);
        }
    }
}
