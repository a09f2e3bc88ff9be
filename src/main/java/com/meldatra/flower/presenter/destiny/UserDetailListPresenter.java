/*
 * Requests one user's anchor card and hands it, with the id it was asked for, to the attached
 * IUserDetailListView. The subscription is handed to BasePresenter through addDisposable.
 */
package com.meldatra.flower.presenter.destiny;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.util.LogUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

/**
 * Fetches the anchor cards of the users around the one shown.
 */
public class UserDetailListPresenter extends BasePresenter<IUserDetailListView> {

    public void loadAnchorCardInfo(String userId) {
        addDisposable(ApiTransformer.apply(HttpClient.getService().getAnchorCardInfo(userId))
                .subscribeWith(new ApiObserver<HttpBaseModel<AnchorCardInfo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<AnchorCardInfo> result) {
                        // The view is checked when the reply arrives, not when the request was
                        // sent; a reply without data is dropped.
                        if (view != null && result.getData() != null) {
                            // userId is the argument captured by this observer, so several
                            // requests in flight each report their own id.
                            view.onAnchorCardInfoLoaded(userId, result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged; the view is not told, so it keeps whatever it
                        // showed.
                        LogUtils.log("loadAnchorCardInfo", e.getErrorMessage());
                    }
                }));
    }
}
