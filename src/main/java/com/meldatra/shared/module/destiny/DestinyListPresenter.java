/*
 * Asks the server for one list tab's first page, a tapped user's anchor card and the greeting
 * quota, and hands each answer to the attached DestinyListView. Each request's subscription is
 * passed to addDisposable from the base presenter. Every callback checks the view for null before
 * using it, because the answer can arrive after the view is gone. The steps that run before each
 * request use the view without that check, so a view must be attached when any of these methods is
 * called.
 */
package com.meldatra.shared.module.destiny;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.CheckAccostNumVo;
import com.meldatra.flower.http.model.DestinyUserModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.PosterListModel;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

/**
 * Loads one destiny list (by its tab code) and what a tap on a user needs.
 */
public class DestinyListPresenter extends BasePresenter<DestinyListView> {

    /**
     * Shows the full-page loading state, then asks for page 1 of the list named by listType. A
     * success hands the page to showPosters. A failure switches the screen to the network-error
     * state rather than showing a toast.
     */
    public void loadList(String listType) {
        view.showLoading();
        addDisposable(ApiTransformer.apply(HttpClient.getService().getPosterList(listType, 1))
                .subscribeWith(new ApiObserver<HttpBaseModel<PosterListModel>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<PosterListModel> result) {
                        // The view may have been detached while the request was in flight, so this
                        // check guards every use of it in the callback.
                        if (view != null) {
                            view.showPosters(result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            view.showNetError();
                        }
                    }
                }));
    }

    /**
     * Sends the same request as loadList (page 1 again) but skips showLoading, so the list on
     * screen stays visible while it runs. A success goes to appendPosters, which the view contract
     * calls the list reloaded by a pull to refresh.
     */
    public void refreshList(String listType) {
        addDisposable(ApiTransformer.apply(HttpClient.getService().getPosterList(listType, 1))
                .subscribeWith(new ApiObserver<HttpBaseModel<PosterListModel>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<PosterListModel> result) {
                        if (view != null) {
                            view.appendPosters(result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            // On failure the refresh indicator is stopped here and the server's
                            // message is toasted, and the list already shown is left as it is.
                            view.finishRefresh();
                            ToastUtils.getInstance().show(e.getErrorMessage());
                        }
                    }
                }));
    }

    /** The anchor card of a tapped user; a user without one opens the profile. */
    public void loadAnchorCard(String uid) {
        // Shows a dialog rather than the page loader, because the list stays on screen. Both
        // callbacks hide it before they do anything else.
        view.showLoadingDialog();
        addDisposable(ApiTransformer.apply(HttpClient.getService().getAnchorCardInfo(uid))
                .subscribeWith(new ApiObserver<HttpBaseModel<AnchorCardInfo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<AnchorCardInfo> result) {
                        if (view != null) {
                            view.hideLoadingDialog();
                            // A null card means the user has none. For example, a uid whose answer
                            // has no data opens the profile through openProfile instead of showing
                            // a card.
                            if (result.getData() != null) {
                                view.showAnchorCard(uid, result.getData());
                            } else {
                                view.openProfile(uid);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            view.hideLoadingDialog();
                            ToastUtils.getInstance().show(e.getErrorMessage());
                        }
                    }
                }));
    }

    /** How the signed-in user may greet this user today. */
    public void checkAccost(DestinyUserModel user) {
        // Only the user's id goes into the request. The whole DestinyUserModel is handed back to
        // the view together with the quota, so the view can act on that same user.
        view.showLoadingDialog();
        addDisposable(ApiTransformer.apply(HttpClient.getService().checkAccostNum(user.getUserId()))
                .subscribeWith(new ApiObserver<HttpBaseModel<CheckAccostNumVo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<CheckAccostNumVo> result) {
                        if (view != null) {
                            view.hideLoadingDialog();
                            view.handleAccostCheck(user, result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            view.hideLoadingDialog();
                            ToastUtils.getInstance().show(e.getErrorMessage());
                        }
                    }
                }));
    }
}
