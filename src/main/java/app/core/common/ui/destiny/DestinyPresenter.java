/*
 * Sends each request through load, which applies ApiTransformer, subscribes an Answer and hands
 * the subscription to addDisposable. An Answer reads the presenter's view when the reply arrives
 * and does nothing when it is null; otherwise data goes to onData and failures to onFailed, whose
 * default shows the error as a toast. Each public method chooses the view calls that follow, such
 * as closing the progress dialog before a match dialog opens.
 */
package app.core.common.ui.destiny;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.DestinyTabAndBannerModel;
import com.meldatra.flower.http.model.FemaleTasks;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.RandomImMatchInfo;
import com.meldatra.flower.http.model.RandomMatchInfo;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import io.reactivex.Observable;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerApi;
import lib.app.core.http.HttpClient;

/**
 * Loads the destiny tab's tabs and banners and a woman's tasks, and starts random matches.
 */
public class DestinyPresenter extends BasePresenter<DestinyView> {

    /** An answer for the attached view; failures are shown as a toast unless handled. */
    private abstract class Answer<T> extends ApiObserver<HttpBaseModel<T>> {
        /**
         * Runs only with a view attached, which is passed in as view.
         */
        abstract void onData(DestinyView view, T data);

        void onFailed(DestinyView view, ApiException e) {
            ToastUtils.getInstance().show(e.getErrorMessage());
        }

        @Override
        public void onSuccess(HttpBaseModel<T> result) {
            if (view != null) {
                onData(view, result.getData());
            }
        }

        @Override
        public void onError(ApiException e) {
            if (view != null) {
                onFailed(view, e);
            }
        }
    }

    private <T> void load(Observable<HttpBaseModel<T>> request, Answer<T> answer) {
        // subscribeWith returns the Answer itself, and that is what addDisposable keeps.
        addDisposable(ApiTransformer.apply(request).subscribeWith(answer));
    }

    public void loadTabsAndBanners() {
        // The first load shows the loading state; a failure shows the toast and then the empty
        // state.
        view.showLoading();
        load(HttpClient.getService().getDestinyTabsAndBanners(), new Answer<DestinyTabAndBannerModel>() {
            @Override
            void onData(DestinyView view, DestinyTabAndBannerModel data) {
                view.onTabsLoaded(data);
            }

            @Override
            void onFailed(DestinyView view, ApiException e) {
                super.onFailed(view, e);
                view.onEmptyData();
            }
        });
    }

    public void refreshTabsAndBanners() {
        // Unlike the first load there is no loading state, and a failure only shows the toast.
        load(HttpClient.getService().getDestinyTabsAndBanners(), new Answer<DestinyTabAndBannerModel>() {
            @Override
            void onData(DestinyView view, DestinyTabAndBannerModel data) {
                view.postRefreshCompleteEvent(data);
            }
        });
    }

    /** manual: the user asked (the entrance was tapped), so the tasks are shown. */
    public void loadFemaleTasks(boolean manual) {
        load(HttpClient.getService().getFemaleTasks(), new Answer<FemaleTasks>() {
            @Override
            void onData(DestinyView view, FemaleTasks data) {
                // manual is passed through unchanged, so the view can tell a tapped entrance from
                // a background load.
                view.onFemaleTasksLoaded(data, manual);
            }
        });
    }

    public void startAudioMatch() {
        startMatch(0);
    }

    public void startVideoMatch() {
        startMatch(1);
    }

    /** chatType 0 voice, 1 video: the prices to choose from, then the match dialog. */
    private void startMatch(int chatType) {
        // The dialog is hidden on success and on failure, before anything else is shown.
        view.showProgressDialog();
        load(HttpClient.getService().getRandomMatchInfo(chatType), new Answer<RandomMatchInfo>() {
            @Override
            void onData(DestinyView view, RandomMatchInfo data) {
                view.hideProgressDialog();
                // 0 gives the voice dialog; any other value gives the video dialog.
                if (chatType == 0) {
                    view.showAudioMatchDialog(data);
                } else {
                    view.showVideoMatchDialog(data);
                }
            }

            @Override
            void onFailed(DestinyView view, ApiException e) {
                view.hideProgressDialog();
                super.onFailed(view, e);
            }
        });
    }

    /** A text chat with a random user; without free matches left, the VIP offer. */
    public void startImMatch() {
        view.showProgressDialog();
        load(HttpClient.getService().randomImMatch(), new Answer<RandomImMatchInfo>() {
            @Override
            void onData(DestinyView view, RandomImMatchInfo data) {
                view.hideProgressDialog();
                view.showImMatchingDialog(data);
            }

            @Override
            void onFailed(DestinyView view, ApiException e) {
                view.hideProgressDialog();
                // Running out of free matches is answered with the VIP offer instead of a toast;
                // any other error gets the toast.
                if (e.getCode() == FlowerApi.NO_FREE_MATCH) {
                    view.showVipRechargeDialog();
                } else {
                    super.onFailed(view, e);
                }
            }
        });
    }
}
