/*
 * Two independent requests: loadPageData fills the page or shows its error view, and requestChat
 * asks the random-match endpoint for a video call and starts the channel it answers. Every answer
 * checks the view first, so a reply that arrives while view is null is dropped. A failure with
 * FlowerApi.NO_FREE_MATCH opens the VIP recharge dialog; any other failure is toasted.
 */
package common.shared.core.presenter.requestchat;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.model.RequestChatPageModel;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerApi;
import lib.app.core.http.HttpClient;

/**
 * Loads the quick-match page and requests a chat: the backend's random match answers the call's
 * channel; past the free requests, the VIP offer.
 */
public class RequestChatPresenter extends BasePresenter<RequestChatView> {
    /** A chat request is matched as a video call at the common price. */
    private static final int VIDEO = 1;

    public void loadPageData() {
        addDisposable(ApiTransformer.apply(HttpClient.getService().getRequestChatPage())
                .subscribeWith(new ApiObserver<HttpBaseModel<RequestChatPageModel>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<RequestChatPageModel> result) {
                        if (view != null) {
                            view.onRequestPageLoaded(result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A page load failure shows only the error view, with no toast.
                        if (view != null) {
                            view.showErrorView();
                        }
                    }
                }));
    }

    public void requestChat() {
        // Called without a null check, so the view must be set; the loading indicator opened here
        // is closed in both answers when the view is still there.
        view.showLoading();
        addDisposable(ApiTransformer.apply(HttpClient.getService().requestRandomMatch(VIDEO, 0))
                .subscribeWith(new ApiObserver<HttpBaseModel<One2OneChannelInfo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<One2OneChannelInfo> result) {
                        if (view != null) {
                            view.hideLoading();
                            view.startChannel(result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view == null) {
                            return;
                        }
                        // hideLoading runs before the branch so the indicator closes whichever
                        // failure it is.
                        view.hideLoading();
                        if (e.getCode() == FlowerApi.NO_FREE_MATCH) {
                            view.showVipRechargeDialog();
                        } else {
                            ToastUtils.getInstance().show(e.getErrorMessage());
                        }
                    }
                }));
    }
}
