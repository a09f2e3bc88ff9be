/*
 * Sends an SMS code to a phone and binds the phone with that code. Both calls share request, which
 * shows the cover loading, hides it when the answer comes and reports the result to BindPhoneView.
 */
package com.meldatra.flower.ui.mine.setting;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import io.reactivex.Observable;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerApi;
import lib.app.core.http.FlowerMineApi;
import lib.app.core.http.HttpClient;

/** Sends the SMS code to the phone and binds the phone with it. */
public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    public void getVerifyCode(String phone) {
        request(HttpClient.getService().sendSmsCode(phone), true);
    }

    public void bindPhone(String phone, String code) {
        request(FlowerMineApi.bindPhone(phone, code), false);
    }

    /**
     * sendingCode picks the success callback: true reports getVerifyCodeSucceed and false reports
     * bindSucceed.
     */
    private void request(Observable<HttpBaseModel<Object>> call, boolean sendingCode) {
        view.showCoverLoading();
        addDisposable(ApiTransformer.apply(call).subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
            @Override
            public void onSuccess(HttpBaseModel<Object> result) {
                // The view is gone once the screen detaches, so a late answer is dropped without
                // touching it.
                if (view == null) {
                    return;
                }
                view.hideCoverLoading();
                if (sendingCode) {
                    view.getVerifyCodeSucceed();
                } else {
                    view.bindSucceed();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (view == null) {
                    return;
                }
                view.hideCoverLoading();
                // A wrong code gets its own callback so the screen can react to it; every other
                // error is only shown as a toast.
                if (e.getCode() == FlowerApi.WRONG_VERIFY_CODE) {
                    view.bindPhoneCodeFailedByWrongCode();
                } else {
                    ToastUtils.getInstance().show(e.getErrorMessage());
                }
            }
        }));
    }
}
