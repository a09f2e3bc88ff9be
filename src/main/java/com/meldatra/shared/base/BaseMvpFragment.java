package com.meldatra.shared.base;

import android.os.Bundle;

import app.common.base.mvp.BasePresenter;
import app.common.base.mvp.MvpView;
import lib.app.core.base.BaseFragment;

/**
 * A fragment driven by a presenter, made when the fragment is and attached to its view until the
 * fragment is destroyed.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends BasePresenter<V>> extends BaseFragment {
    public P presenter;
    public P mPresenter;

    public abstract P createPresenter();

    public abstract V getMvpView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
        mPresenter = presenter;
        presenter.attachView(getMvpView());
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
