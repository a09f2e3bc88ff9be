// Stand-in for LRecyclerView's interfaces.ILoadMoreFooter.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface ILoadMoreFooter {
    void onNoMore();

    void onLoading();

    void onReset();

    View getFootView();

    void onComplete();
}
