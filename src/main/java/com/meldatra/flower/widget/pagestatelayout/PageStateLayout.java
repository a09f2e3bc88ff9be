/*
 * Wraps one content child and switches between it and a single state view (loading, empty, net
 * error, error or special) held in an overlay FrameLayout tagged "state". Each show method
 * inflates a layout and passes it to a set method. Every set method finds the content child,
 * replaces the overlay's child, hides the content, shows the overlay and records a state code; all
 * but the loading one also attach a click callback. showContent reverses this. Window visibility
 * changes are stored and forwarded to an optional listener.
 */
package com.meldatra.flower.widget.pagestatelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meldatra.flower.App;
import com.meldatra.flower.R;

import com.bumptech.glide.Glide;
import base.common.app.callback.OnWindowVisibleListener;
import app.main.core.util.state.ActivityCallbacks;

public class PageStateLayout extends RelativeLayout {

    /**
     * 状态View的tag
     */
    public static final String STATE_TAG = "state";

    /**
     * 主View，成功加载时显示的View
     */
    public View contentView;

    /**
     * View的状态
     */
    public int currentState;

    /**
     * 页面显示状态
     */
    public boolean windowVisible;

    /**
     * 显示状态布局的参数，默认内容包裹
     */
    public FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);

    /**
     * 显示状态的主容器
     */
    public FrameLayout stateContainer;

    public PageStateLayout(Context context) {
        this(context, null);
    }

    public PageStateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The constructor runs before inflation adds the XML children, so the overlay sits at index 0
     * and the content child follows it. The overlay fills the parent, is centered, and starts
     * hidden.
     */
    public PageStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stateContainer = new FrameLayout(getContext());
        stateContainer.setTag(STATE_TAG);
        LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // 内容居中
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        stateContainer.setLayoutParams(params);
        stateContainer.setVisibility(INVISIBLE);
        addView(stateContainer);
    }

    /**
     * Caches the first child whose tag is not "state", so the lookup runs only once. More than two
     * children, or no untagged child, throws. Example: with the overlay plus one content view, the
     * count is 2, index 0 is skipped and index 1 is chosen.
     */
    private void findContentView() {
        if (contentView != null) {
            return;
        }
        int viewCount = getChildCount();
        if (viewCount > 2) {
            throw new RuntimeException("PageStateLayout should have only one child!");
        }
        for (int i = 0; i < viewCount; i++) {
            View child = getChildAt(i);
            if (!STATE_TAG.equals(child.getTag())) {
                contentView = child;
                break;
            }
        }
        if (contentView == null) {
            throw new RuntimeException("PageStateLayout should have only one child!");
        }
    }

    /**
     * 显示内容
     */
    public void showContent() {
        findContentView();
        stateContainer.setVisibility(INVISIBLE);
        contentView.setVisibility(VISIBLE);
        currentState = 1;
    }

    /**
     * 显示空页面
     */
    public void showEmpty() {
        // The view is inflated without a parent, so the XML root's layout attributes are dropped
        // and the overlay's defaults apply when it is added.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.default_empty_view, null);
        setEmptyView(emptyView);
        currentState = 2;
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.default_loading_view, null);
        ImageView ivLoading = loadingView.findViewById(R.id.iv_loading);
        // Glide is given the application instance rather than this view's context, so the request
        // follows the application lifecycle.
        Glide.with(App.getInstance()).load(Integer.valueOf(R.mipmap.loading_icon)).into(ivLoading);
        setLoadingView(loadingView);
        currentState = 0;
    }

    /**
     * 显示网络错误
     */
    public void showNetError() {
        View netErrorView = LayoutInflater.from(getContext()).inflate(R.layout.default_net_error_view, null);
        setNetErrorView(netErrorView);
        currentState = 3;
    }

    /**
     * 显示重试
     */
    public void showRetryView() {
        // Reuses the net-error layout and setNetErrorView, which records 3, and then overwrites
        // the state with 4. Its clicks still go to onNetErrorClick.
        View netErrorView = LayoutInflater.from(getContext()).inflate(R.layout.default_net_error_view, null);
        setNetErrorView(netErrorView);
        currentState = 4;
    }

    public void showNormal() {
        showContent();
    }

    public void showError() {
        // Uses the same layout as the net-error view but goes through setErrorView, so the state
        // becomes 4 and clicks reach onErrorClick.
        setErrorView(LayoutInflater.from(getContext()).inflate(R.layout.default_net_error_view, null));
    }

    public void showCustomView(View view) {
        setSpecialView(view);
    }

    /**
     * 获取当前状态：0 加载中，1 内容，2 空页面，3 网络错误，4 重试，5 特殊界面
     */
    public int getCurrentState() {
        return currentState;
    }

    /**
     * 设置正在加载的View
     *
     * @param loadingView 显示的View
     */
    public void setLoadingView(View loadingView) {
        findContentView();
        // Clearing the overlay first keeps at most one state view in it. The loading view gets no
        // click callback.
        stateContainer.removeAllViews();
        stateContainer.addView(loadingView);
        contentView.setVisibility(INVISIBLE);
        stateContainer.setVisibility(VISIBLE);
        currentState = 0;
    }
    /**
     * 设置网络错误页面
     *
     * @param netErrorView 显示的View
     */
    public void setNetErrorView(View netErrorView) {
        findContentView();
        stateContainer.removeAllViews();
        stateContainer.addView(netErrorView);
        contentView.setVisibility(INVISIBLE);
        stateContainer.setVisibility(VISIBLE);
        // A listener is attached only if a callback exists now. The lambda reads the field at
        // click time, so a later replacement is used, but registering a callback afterwards does
        // not make an already shown view clickable.
        if (pageStateClickListener != null) {
            netErrorView.setOnClickListener(v -> pageStateClickListener.onNetErrorClick());
        }
        currentState = 3;
    }

    /**
     * Receives clicks from the net-error, error, empty and special views.
     */
    public ActivityCallbacks pageStateClickListener;

    /**
     * 设置错误界面
     *
     * @param errorView 显示的View
     */
    public void setErrorView(View errorView) {
        findContentView();
        stateContainer.removeAllViews();
        stateContainer.addView(errorView);
        contentView.setVisibility(INVISIBLE);
        stateContainer.setVisibility(VISIBLE);
        if (pageStateClickListener != null) {
            errorView.setOnClickListener(v -> pageStateClickListener.onErrorClick());
        }
        currentState = 4;
    }

    /**
     * 设置空页面
     *
     * @param emptyView 显示的View
     */
    public void setEmptyView(View emptyView) {
        findContentView();
        stateContainer.removeAllViews();
        stateContainer.addView(emptyView);
        contentView.setVisibility(INVISIBLE);
        stateContainer.setVisibility(VISIBLE);
        if (pageStateClickListener != null) {
            emptyView.setOnClickListener(v -> pageStateClickListener.onEmptyClick());
        }
        currentState = 2;
    }

    /**
     * 设置特殊界面
     *
     * @param specialView 显示的View
     */
    public void setSpecialView(View specialView) {
        findContentView();
        stateContainer.removeAllViews();
        stateContainer.addView(specialView);
        contentView.setVisibility(INVISIBLE);
        stateContainer.setVisibility(VISIBLE);
        if (pageStateClickListener!=null){
            specialView.setOnClickListener(v -> pageStateClickListener.onSpecialClick());
        }
        currentState = 5;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resolving the content child once the layout is sized makes a missing or extra child fail
        // at first layout rather than at the first state switch.
        findContentView();
    }

    public OnWindowVisibleListener windowVisibleListener;

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Only VISIBLE counts as shown; INVISIBLE and GONE both store false.
        windowVisible = visibility == View.VISIBLE;

        if (windowVisibleListener != null) {
            windowVisibleListener.onWindowVisible(windowVisible);
        }
    }

    public void setOnPageStateClickListener(ActivityCallbacks callback) {
        pageStateClickListener = callback;
    }

    public void setOnWindowVisible(OnWindowVisibleListener listener) {
        windowVisibleListener = listener;
    }

    public boolean isWindowVisible() {
        return windowVisible;
    }

}
