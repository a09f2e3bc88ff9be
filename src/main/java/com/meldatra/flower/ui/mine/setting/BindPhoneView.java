/*
 * Callbacks BindPhonePresenter makes: code sent, wrong code entered, phone bound.
 */
package com.meldatra.flower.ui.mine.setting;

import app.common.base.mvp.MvpView;

public interface BindPhoneView extends MvpView {
    void getVerifyCodeSucceed();

    void bindPhoneCodeFailedByWrongCode();

    void bindSucceed();
}
