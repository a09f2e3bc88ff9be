package com.meldatra.flower.widget.tags;

import android.view.View;

import com.meldatra.flower.widget.flowlayout.FlowLayout;

import java.util.List;

/**
 * The tags a TagFlowLayout shows: the items, and the view made for each.
 */
public abstract class TagAdapter<T> {
    private final List<T> items;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onTagSelected(int position, View view) {
    }
}
