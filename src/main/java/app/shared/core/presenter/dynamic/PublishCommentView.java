package app.shared.core.presenter.dynamic;

import com.meldatra.flower.http.request.PublishCommentReq;

import app.common.base.mvp.MvpView;

/**
 * Writing a comment: the comment published under its new id.
 */
public interface PublishCommentView extends MvpView {
    void onCommentPublished(PublishCommentReq request, String id);

    void showLoading();

    void hideLoading();
}
