/*
 * Sends a comment or reply and shows a loading indicator while it runs. On success the view gets
 * the request it sent and the string the server answered; on failure a toast shows the error
 * message.
 */
package app.shared.core.presenter.dynamic;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.request.PublishCommentReq;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerDestinyApi;

/**
 * Publishes a comment on a post or a reply to a comment.
 */
public class PublishCommentPresenter extends BasePresenter<PublishCommentView> {

    public void publishComment(PublishCommentReq request) {
        // The view must be attached here; the callbacks check it again because it may detach while
        // the request runs.
        view.showLoading();
        addDisposable(ApiTransformer.apply(FlowerDestinyApi.publishComment(request))
                .subscribeWith(new ApiObserver<HttpBaseModel<String>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<String> result) {
                        if (view != null) {
                            view.hideLoading();
                            // The view gets back the same request object that was sent, together
                            // with the string the server answered.
                            view.onCommentPublished(request, result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            view.hideLoading();
                            // The error toast is shown only while a view is attached, so an error
                            // after the screen has closed stays silent.
                            ToastUtils.getInstance().show(e.getErrorMessage());
                        }
                    }
                }));
    }
}
