package com.meldatra.flower.mvp;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldatra.flower.base.BaseActivity;

import app.common.base.mvp.BasePresenter;
import app.common.base.mvp.MvpView;

public abstract class MvpActivity<V extends MvpView, P extends BasePresenter<V>> extends BaseActivity {
    public P presenter;
    public P mPresenter;
    public P model;

    /** The view the presenter drives: Java screens answer it here, Kotlin screens in getMvpView. */
    public V initActionBar() {
        return getMvpView();
    }

    public V getMvpView() {
        return null;
    }

    /** The presenter: Java screens make it here, Kotlin screens in getPresenter. */
    @NonNull
    public P createPresenter() {
        return getPresenter();
    }

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Presenter is built and attached before super.onCreate, so it is already set while the
        // base class runs its own setup.
        presenter = createPresenter();
        mPresenter = presenter;
        model = presenter;
        presenter.attachView(initActionBar());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Detach runs before super.onDestroy, so the presenter lets go of the view before the base
        // class tears down.
        presenter.detachView();
        super.onDestroy();
    }

}
