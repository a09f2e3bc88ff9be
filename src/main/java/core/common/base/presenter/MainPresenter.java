/*
 * Runs the main screen's start-up requests and routes their answers to a MainView. Every backend
 * call goes through load, which applies ApiTransformer and registers the subscription, paired with
 * a Result that turns both success and failure into one onData call, with failure arriving as
 * null. The update, sign-in and female-task callbacks either show a dialog or tell the view to go
 * on to its next start-up step. Config and account refreshes write shared state through
 * CommonUtils and AccountManager instead of the view.
 */
package core.common.base.presenter;

import com.meldatra.flower.App;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.AppUpdateModel;
import com.meldatra.flower.http.model.FemaleTasks;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.PreferentialModel;
import com.meldatra.flower.http.model.SignDailyTaskModel;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.GetChannelStatusEvent;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.LogUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import io.reactivex.Observable;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

import java.util.Map;

/**
 * Loads what the main screen shows at its start: the signed-in user, the app switches, an app
 * update, a man's daily sign-in, a woman's tasks, the preferential offer.
 */
public class MainPresenter extends BasePresenter<MainView> {

    /** Answers go to the view while it is attached; a failure is only logged. */
    private abstract static class Result<T> extends ApiObserver<HttpBaseModel<T>> {
        /**
         * Receives the envelope's data on success and null on failure, so every onData must handle
         * null.
         */
        abstract void onData(T data);

        @Override
        public void onSuccess(HttpBaseModel<T> result) {
            onData(result.getData());
        }

        @Override
        public void onError(ApiException e) {
            LogUtils.e("MainPresenter", e.getMessage());
            // Turning a failure into null lets each start-up step go on instead of leaving the
            // chain stalled.
            onData(null);
        }
    }

    private <T> void load(Observable<HttpBaseModel<T>> request, Result<T> result) {
        addDisposable(ApiTransformer.apply(request).subscribeWith(result));
    }

    public void loadUserData() {
        // The account is refreshed only for a signed-in user; otherwise nothing is requested.
        if (AccountManager.isLoggedIn()) {
            AccountManager.refreshUserAccount();
        }
    }

    /** The app switches (a change redraws the tabs) and the user's settings. */
    public void loadAppConfig() {
        load(HttpClient.getService().getAppConfig(), new Result<Map<String, Boolean>>() {
            @Override
            void onData(Map<String, Boolean> config) {
                if (config != null) {
                    // Only a non-null config is stored and announced; a failed request leaves
                    // CommonUtils as it was and posts no event.
                    CommonUtils.setConfig(config);
                    // The event tells listeners to read the switches just stored.
                    RxBus.getInstance().post(new GetChannelStatusEvent());
                }
            }
        });
        if (AccountManager.isLoggedIn()) {
            AccountManager.refreshUserSetting();
        }
    }

    public void checkAppUpdate() {
        String version;
        try {
            App app = App.getInstance();
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception e) {
            version = "";
        }
        load(HttpClient.getService().checkAppUpdate(version), new Result<AppUpdateModel>() {
            @Override
            void onData(AppUpdateModel model) {
                if (view == null) {
                    return;
                }
                // A null model, whether from failure or from no data, means there is no update to
                // show, so start-up goes on at once.
                if (model != null) {
                    view.showAppUpdate(model);
                } else {
                    view.onStartupReady();
                }
            }
        });
    }

    public void requestSignDailyTask() {
        load(HttpClient.getService().getSignDailyTask(), new Result<SignDailyTaskModel>() {
            @Override
            void onData(SignDailyTaskModel model) {
                if (view == null) {
                    return;
                }
                if (model != null) {
                    view.showDailyTaskSign(model);
                }
                // Both calls can happen: a model with both reward flags false is shown and also
                // moves start-up on. Only a model with either flag true leaves start-up waiting on
                // the dialog.
                if (model == null || !(model.isGreenHandTaskSigned() || model.isWeekLyRewardsSignEd())) {
                    view.onStartupDismissed();
                }
            }
        });
    }

    public void requestFemaleTasks() {
        load(HttpClient.getService().getFemaleTasks(), new Result<FemaleTasks>() {
            @Override
            void onData(FemaleTasks tasks) {
                if (view == null) {
                    return;
                }
                if (tasks != null) {
                    view.showFemaleTasks(tasks);
                }
                // && binds tighter than ||, so this reads "no tasks, or both lists empty". A
                // non-null tasks with two empty lists is still passed to showFemaleTasks before
                // onStartupResumed.
                if (tasks == null || tasks.getNoviceTaskList().isEmpty() && tasks.getDailyTaskList().isEmpty()) {
                    view.onStartupResumed();
                }
            }
        });
    }

    public void requestPreferential() {
        load(HttpClient.getService().getPreferential(), new Result<PreferentialModel>() {
            @Override
            void onData(PreferentialModel model) {
                // The offer has no follow-up step, so a failure simply shows nothing.
                if (view != null && model != null) {
                    view.showPreferential(model);
                }
            }
        });
    }
}
