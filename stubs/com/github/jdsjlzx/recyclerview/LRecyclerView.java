// Stand-in for LRecyclerView (recyclerview.LRecyclerView): a RecyclerView given a pull-to-refresh header
// and a load-more footer. The pull and load-more gestures are not run here, so the two are only kept.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.ILoadMoreFooter;
import com.github.jdsjlzx.interfaces.IRefreshHeader;

public class LRecyclerView extends RecyclerView {
    protected IRefreshHeader refreshHeader;
    protected ILoadMoreFooter loadMoreFooter;

    public LRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRefreshHeader(IRefreshHeader refreshHeader) {
        this.refreshHeader = refreshHeader;
    }

    public void setLoadMoreFooter(ILoadMoreFooter loadMoreFooter) {
        this.loadMoreFooter = loadMoreFooter;
    }
}
