/*
 * A fragment base in which each subclass supplies its presenter through getPresenter, and
 * BaseMvpFragment's createPresenter hook simply returns it.
 */
package com.meldatra.flower.mvp;

import app.common.base.mvp.BasePresenter;
import app.common.base.mvp.MvpView;
import com.meldatra.shared.base.BaseMvpFragment;

/**
 * A presenter-driven fragment whose presenter comes from getPresenter.
 */
public abstract class MvpFragment<V extends MvpView, P extends BasePresenter<V>> extends BaseMvpFragment<V, P> {
    public abstract P getPresenter();

    @Override
    public P createPresenter() {
        // Whatever getPresenter returns is used as is, so it must not be null.
        return getPresenter();
    }
}
