/*
 * Issues three API calls: post detail, a page of comments, and deletion. Each is passed through
 * ApiTransformer and registered with addDisposable, so the base presenter can dispose it. Every
 * result handler first checks that a view is still attached, because the response may arrive after
 * the screen has detached. A failed detail load closes the screen, while a failed comment or
 * delete call only shows a toast.
 */
package com.app.core.contract.dynamic;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.CommentListModel;
import com.meldatra.flower.http.model.DynamicListModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerDestinyApi;

/**
 * Loads a post and its comments, and deletes the user's own post.
 */
public class DynamicDetailPresenter extends BasePresenter<DynamicDetailView> {

    /**
     * Must be called while a view is attached, since showLoading is invoked on it before the
     * request is made.
     */
    public void loadDynamicDetail(String contentId) {
        view.showLoading();
        addDisposable(ApiTransformer.apply(FlowerDestinyApi.getDynamicDetail(contentId))
                .subscribeWith(new ApiObserver<HttpBaseModel<DynamicListModel.ContentVo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<DynamicListModel.ContentVo> result) {
                        if (view != null) {
                            view.hideLoading();
                            view.onContentLoaded(result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            view.hideLoading();
                            ToastUtils.getInstance().show(e.getErrorMessage());
                            // Without its post the screen has nothing to show, so it is closed
                            // after the error toast.
                            view.closeActivity();
                        }
                    }
                }));
    }

    /** cursor null loads the first page. */
    public void loadComments(String contentId, String cursor) {
        addDisposable(ApiTransformer.apply(FlowerDestinyApi.getComments(contentId, cursor))
                .subscribeWith(new ApiObserver<HttpBaseModel<CommentListModel>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<CommentListModel> result) {
                        if (view == null) {
                            return;
                        }
                        // The request's own cursor picks the callback: null means a first page
                        // that replaces the list, and any other value means a further page that is
                        // appended.
                        if (cursor == null) {
                            view.onCommentsLoaded(result.getData());
                        } else {
                            view.onMoreCommentsLoaded(result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            // A failure stops the refresh indicator, but the success path does not
                            // call hideRefresh.
                            view.hideRefresh();
                            ToastUtils.getInstance().show(e.getErrorMessage());
                        }
                    }
                }));
    }

    public void deleteDynamic(String contentId) {
        view.showLoading();
        addDisposable(ApiTransformer.apply(FlowerDestinyApi.deleteDynamic(contentId))
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        if (view != null) {
                            view.hideLoading();
                            // The view receives the id of the post that was deleted.
                            view.onDeleteSuccess(contentId);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            view.hideLoading();
                            ToastUtils.getInstance().show(e.getErrorMessage());
                        }
                    }
                }));
    }
}
