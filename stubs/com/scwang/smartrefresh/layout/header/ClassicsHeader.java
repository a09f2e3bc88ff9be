// Stand-in for SmartRefreshLayout (header.ClassicsHeader): a header whose text follows the refresh state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Only the title shows, with fixed English texts and no arrow, progress image or last-update time
 * as the real header has.
 */
public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    public ClassicsHeader(Context context) {
        super(context);
        title.setText("Pull down to refresh");
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                title.setText("Pull down to refresh");
                break;
            case ReleaseToRefresh:
                title.setText("Release to refresh");
                break;
            case RefreshReleased:
            case Refreshing:
                title.setText("Refreshing...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        title.setText(success ? "Refresh completed" : "Refresh failed");
        return 500;
    }
}
