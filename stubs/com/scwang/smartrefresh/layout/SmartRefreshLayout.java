// Stand-in for SmartRefreshLayout 1.x: a ViewGroup holding one content child between a header and a
// footer made by the default creators. There are no gestures: autoRefresh / autoLoadMore move to the
// refreshing / loading state (the header or footer is shown and told each state) and call the
// listener; finish* lets the header or footer show its result for the delay it asks, then collapses.
// Obfuscated method names are those of e.j_2.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.e.a_2;
import com.scwang.smartrefresh.layout.e.b;
import com.scwang.smartrefresh.layout.e.c;
import com.scwang.smartrefresh.layout.e.f_2;
import com.scwang.smartrefresh.layout.e.g_2;
import com.scwang.smartrefresh.layout.g.d_2;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static b headerCreator;
    private static a_2 footerCreator;
    private static c initializer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final g_2 header;
    private final f_2 footer;
    private RefreshState state = RefreshState.None;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int[] primaryColors;
    private d_2 refreshListener;
    private com.scwang.smartrefresh.layout.g.b loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (initializer != null) {
            initializer.a(context, this);
        }
        header = headerCreator != null ? headerCreator.a(context, this) : new ClassicsHeader(context);
        footer = footerCreator != null ? footerCreator.a(context, this) : new ClassicsFooter(context);
        for (RefreshInternal part : new RefreshInternal[]{header, footer}) {
            part.getView().setVisibility(GONE);
            addView(part.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (primaryColors != null) {
                part.setPrimaryColors(primaryColors);
            }
        }
    }

    public static void setDefaultRefreshHeaderCreator(b creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(a_2 creator) {
        footerCreator = creator;
    }

    public static void setDefaultRefreshInitializer(c init) {
        initializer = init;
    }

    public RefreshLayout setOnRefreshListener(d_2 listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(com.scwang.smartrefresh.layout.g.b listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout V(d_2 listener) {
        return setOnRefreshListener(listener);
    }

    @Override
    public RefreshLayout U(com.scwang.smartrefresh.layout.g.b listener) {
        return setOnLoadMoreListener(listener);
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout f(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    @Override
    public RefreshLayout h(boolean enabled) {
        return setEnableRefresh(enabled);
    }

    @Override
    public RefreshLayout S(boolean enabled) {
        return setEnableLoadMore(enabled);
    }

    @Override
    public RefreshLayout s(boolean enabled) {
        return setEnableLoadMore(enabled);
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
            refreshListener.d(this);
        }
        return true;
    }

    @Override
    public boolean y() {
        return autoRefresh();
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
            loadMoreListener.b((com.scwang.smartrefresh.layout.e.j_2) this);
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
    public RefreshLayout G() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout h() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout I(boolean success) {
        return finishRefresh(success);
    }

    @Override
    public RefreshLayout J() {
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

    @Override
    public RefreshLayout B() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout b() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout E(boolean success) {
        return finishLoadMore(success);
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout F() {
        return finishLoadMoreWithNoMoreData();
    }

    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public RefreshLayout R() {
        return resetNoMoreData();
    }

    private RefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        footer.setNoMoreData(noMore);
        return this;
    }

    @Override
    public RefreshLayout g(int... colorIds) {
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
    public RefreshLayout a(int... colorIds) {
        return g(colorIds);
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
