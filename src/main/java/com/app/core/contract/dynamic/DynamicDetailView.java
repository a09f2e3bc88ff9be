package com.app.core.contract.dynamic;

import com.meldatra.flower.http.model.CommentListModel;
import com.meldatra.flower.http.model.DynamicListModel;

import app.common.base.mvp.MvpView;

/**
 * A post with its comments: the post, pages of comments, the post deleted.
 */
public interface DynamicDetailView extends MvpView {
    void onContentLoaded(DynamicListModel.ContentVo contentVo);

    void onCommentsLoaded(CommentListModel commentListModel);

    void onMoreCommentsLoaded(CommentListModel commentListModel);

    void onDeleteSuccess(String contentId);

    /** The post can't be shown (gone, or the request failed). */
    void closeActivity();

    void showLoading();

    void hideLoading();

    void hideRefresh();
}
