/*
 * Fetches a user's profile and the viewer's greeting allowance from the backend and hands the
 * results to an attached UserMainPageView. Each request goes through ApiTransformer, so it runs
 * off the main thread and answers on it, and its subscription is registered with addDisposable so
 * the base presenter can drop it. getUserDetail is the full first load with a spinner and empty or
 * error states. refreshUserDetail is a silent reload that only reports data, and checkAccostNum
 * wraps the greeting check in a spinner.
 */
package core.common.app.mvp.mine;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.CheckAccostNumVo;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerCallApi;
import lib.app.core.http.HttpClient;

/**
 * Loads a user's profile and the viewer's greetings left for the user.
 */
public class UserMainPagePresenter extends BasePresenter<UserMainPageView> {

    /**
     * Calls view directly before subscribing, so it must be called while the view is attached; the
     * callbacks check for null again because the answer can arrive after the view has detached.
     */
    public void getUserDetail(String userId) {
        view.showLoading();
        addDisposable(ApiTransformer.apply(FlowerCallApi.getUserDetail(userId))
                .subscribeWith(new ApiObserver<HttpBaseModel<TargetUserDetailInfo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<TargetUserDetailInfo> result) {
                        if (view != null) {
                            view.hideLoading();
                            // A successful envelope with no data counts as an empty profile, not
                            // as an error.
                            if (result.getData() == null) {
                                view.showEmptyState();
                            } else {
                                view.onUserDetailLoaded(result.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            view.hideLoading();
                            // The backend's message is toasted before the page switches to its
                            // error state.
                            ToastUtils.getInstance().show(e.getErrorMessage());
                            view.showErrorState();
                        }
                    }
                }));
    }

    /**
     * There is no spinner and no empty or error state here; only non-null data reaches the view,
     * and this observer overrides success alone, so the shown profile is replaced only by real
     * data.
     */
    public void refreshUserDetail(String userId) {
        addDisposable(ApiTransformer.apply(FlowerCallApi.getUserDetail(userId))
                .subscribeWith(new ApiObserver<HttpBaseModel<TargetUserDetailInfo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<TargetUserDetailInfo> result) {
                        if (view != null && result.getData() != null) {
                            view.onUserDetailReceived(result.getData());
                        }
                    }
                }));
    }

    public void checkAccostNum(String userId) {
        view.showLoading();
        addDisposable(ApiTransformer.apply(HttpClient.getService().checkAccostNum(userId))
                .subscribeWith(new ApiObserver<HttpBaseModel<CheckAccostNumVo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<CheckAccostNumVo> result) {
                        if (view != null) {
                            view.hideLoading();
                            // The data is passed on even when null, so onCheckAccostResult has to
                            // accept null.
                            view.onCheckAccostResult(result.getData());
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
