// Stand-in for SmartRefreshLayout 1.x: a ViewGroup holding one content child between a header and a
// footer made by the default creators. There are no gestures: autoRefresh / autoLoadMore move to the
// refreshing / loading state (the header or footer is shown and told each state) and call the
// listener; finish* lets the header or footer show its result for the delay it asks, then collapses.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Unlike the real layout, this one takes no touch drags, reads no XML attributes of its own, and
 * runs no scroll animation. autoRefresh and autoLoadMore step through every pull state within one
 * call and call the listener at once, where the real layout animates first.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;
    private static DefaultRefreshInitializer initializer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RefreshHeader header;
    private final RefreshFooter footer;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int[] primaryColors;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (initializer != null) {
            initializer.initialize(context, this);
        }
        header = headerCreator != null ? headerCreator.createRefreshHeader(context, this) : new ClassicsHeader(context);
        footer = footerCreator != null ? footerCreator.createRefreshFooter(context, this) : new ClassicsFooter(context);
        for (RefreshInternal part : new RefreshInternal[]{header, footer}) {
            part.getView().setVisibility(GONE);
            addView(part.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (primaryColors != null) {
                part.setPrimaryColors(primaryColors);
            }
        }
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer init) {
        initializer = init;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    public RefreshState getState() {
        return state;
    }

    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        moveTo(header, RefreshState.PullDownToRefresh);
        moveTo(header, RefreshState.ReleaseToRefresh);
        moveTo(header, RefreshState.RefreshReleased);
        moveTo(header, RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadMore() {
        if (!enableLoadMore || noMoreData || state != RefreshState.None) {
            return false;
        }
        moveTo(footer, RefreshState.PullUpToLoad);
        moveTo(footer, RefreshState.ReleaseToLoad);
        moveTo(footer, RefreshState.LoadReleased);
        moveTo(footer, RefreshState.Loading);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
        return true;
    }

    public RefreshLayout finishRefresh(boolean success) {
        if (state == RefreshState.Refreshing) {
            collapseAfter(header, header.onFinish(this, success));
        }
        return this;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefreshWithNoMoreData() {
        finishRefresh(true);
        return setNoMoreData(true);
    }

    public RefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            collapseAfter(footer, footer.onFinish(this, success));
        }
        return this;
    }

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    private RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        footer.setNoMoreData(noMore);
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        primaryColors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            primaryColors[i] = getContext().getColor(colorIds[i]);
        }
        for (RefreshInternal part : new RefreshInternal[]{header, footer}) {
            if (part != null) {
                part.setPrimaryColors(primaryColors);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout a(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout b(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout e(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout f(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout l(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout n(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout o(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout q(boolean enabled) {
        return this;
    }

    @Override
    public RefreshLayout b(int duration) {
        return this;
    }

    @Override
    public RefreshLayout d(float ratio) {
        return this;
    }

    @Override
    public RefreshLayout h(float ratio) {
        return this;
    }

    private void moveTo(RefreshInternal part, RefreshState newState) {
        RefreshState old = state;
        state = newState;
        // The part is shown or hidden outright, where the real layout scrolls it in and out of
        // view.
        part.getView().setVisibility(newState == RefreshState.None ? GONE : VISIBLE);
        part.onStateChanged(this, old, newState);
        requestLayout();
    }

    private void collapseAfter(RefreshInternal part, int delayMs) {
        RefreshState finishing = state;
        handler.postDelayed(() -> {
            if (state == finishing) {
                moveTo(part, RefreshState.None);
            }
        }, Math.max(0, delayMs));
    }

    /**
     * The header and footer here always come from the creators or the classic defaults. A header
     * or footer placed as an XML child is treated as content, whereas the real layout adopts it.
     */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header.getView() && child != footer.getView()) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (child == content()) {
                    width = child.getMeasuredWidth();
                    height = child.getMeasuredHeight();
                }
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View headerView = header.getView();
        View footerView = footer.getView();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        // The content moves down by the shown header, or up by the shown footer.
        int offset = headerView.getVisibility() != GONE ? headerView.getMeasuredHeight()
                : footerView.getVisibility() != GONE ? -footerView.getMeasuredHeight() : 0;
        View content = content();
        if (content != null) {
            content.layout(left, top + offset, left + content.getMeasuredWidth(), top + offset + content.getMeasuredHeight());
        }
        headerView.layout(left, top, left + headerView.getMeasuredWidth(), top + headerView.getMeasuredHeight());
        footerView.layout(left, bottom - footerView.getMeasuredHeight(), left + footerView.getMeasuredWidth(), bottom);
    }
}
