// Stand-in for LRecyclerView (recyclerview.LRecyclerView): a RecyclerView given a pull-to-refresh header
// and a load-more footer. The pull and load-more gestures are not run here, so the two are only kept.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import h.p.a.g.a_2;
import h.p.a.g.b;

public class LRecyclerView extends RecyclerView {
    protected b refreshHeader;
    protected a_2 loadMoreFooter;

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshHeader(b refreshHeader) {
        this.refreshHeader = refreshHeader;
    }

    public void setLoadMoreFooter(a_2 loadMoreFooter) {
        this.loadMoreFooter = loadMoreFooter;
    }
}
