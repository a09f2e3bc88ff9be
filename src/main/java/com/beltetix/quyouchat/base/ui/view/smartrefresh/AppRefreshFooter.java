/*
 * Pull-up load-more footer for SmartRefreshLayout that inflates its own layout and switches one
 * status text and a progress bar as the layout reports state changes. The noMore flag, set through
 * setNoMoreData, freezes the display: while it is true, onStateChanged changes nothing, so the
 * no-more text stays until the flag is cleared.
 */
package com.beltetix.quyouchat.base.ui.view.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class AppRefreshFooter extends InternalAbstract implements RefreshFooter {

	/**
	 * True once the layout has reported that no more data exists; this is the only gate on
	 * onStateChanged.
	 */
	protected boolean noMore = false;
	protected String loadMoreText;
	protected String pullUpText;
	protected String loadingMessage;
	protected String noMoreText;
	protected String refreshingText;

	private ProgressBar progressBar;
	private TextView statusText;

	public AppRefreshFooter(Context context) {
		this(context, null);
	}

	public AppRefreshFooter(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AppRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        
		View.inflate(context, LayoutRes.lrecyclerview_refresh_loveclub_footer2, this);

        loadMoreText = context.getString(StringRes.pushmsg_center_load_more_text);
        pullUpText = context.getString(StringRes.pushmsg_center_pull_up_text);
        loadingMessage = context.getString(StringRes.pushmsg_center_load_more_ongoing_text);
        refreshingText = context.getString(StringRes.pushmsg_center_load_more_ongoing_text);
        context.getString(StringRes.pushmsg_center_refresh_fail);
        noMoreText = context.getString(StringRes.pushmsg_center_no_more_msg);
        
        progressBar = findViewById(IdRes.loading_progressbar);
        statusText = findViewById(IdRes.loading_text);
	}

	@Override
	public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Returning 0 asks the layout for no extra delay before the footer finishes, unlike the
        // headers, which return 500 or more.
        return 0;
	}

	@Override
	public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if(!noMore) {
            switch (newState) {
                // None has no break, so it shows the progress bar and then falls through to set
                // the load-more text, as PullUpToLoad does.
                case None:
            	    progressBar.setVisibility(View.VISIBLE);
                case PullUpToLoad:
                	statusText.setText(loadMoreText);
            	    break;
                case Loading:
                case LoadReleased:
                	statusText.setText(loadingMessage);
                	break;
                case ReleaseToLoad:
            	    statusText.setText(pullUpText);
            	    break;
                case Refreshing:
                	statusText.setText(refreshingText);
                	progressBar.setVisibility(View.VISIBLE);
                	break;
            }
        }
	}

	@Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change touches the views; repeated calls with the same value leave the views
        // alone, and true is returned either way.
        if (noMore != noMoreData) {
            noMore = noMoreData;
            if (noMore) {
                statusText.setText(noMoreText);
                progressBar.setVisibility(View.GONE);
            } else {
                // Clearing the flag restores the load-more text and the bar right away, instead of
                // waiting for the next state change.
                statusText.setText(loadMoreText);
                progressBar.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }
}
