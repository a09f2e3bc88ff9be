/*
 * Both requests fetch the account with the same call and share AccountAnswer, which stores each
 * loaded account in AccountManager and posts UserAccountUpdatedEvent before handing it to the
 * view; a failure toasts the server's message. The two subclasses differ only in what the view is
 * told: a refresh ends in onRefreshRequested or stopRefreshing, while the countdown request closes
 * its loading indicator and passes on the seconds left.
 */
package common.app.core.mvp.mine;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.UserAccount;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.UserAccountUpdatedEvent;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.HttpClient;

/**
 * Reloads the signed-in user's account for the mine tab.
 */
public class MinePresenter extends BasePresenter<MineView> {

    /**
     * The account is stored and announced even when view is null, so other listeners still get it;
     * only the view callbacks wait for a non-null view, which is passed in so subclasses need no
     * check of their own.
     */
    private abstract class AccountAnswer extends ApiObserver<HttpBaseModel<UserAccount>> {
        abstract void onAccount(MineView view, UserAccount account);

        abstract void onFailed(MineView view);

        @Override
        public void onSuccess(HttpBaseModel<UserAccount> result) {
            AccountManager.setUserAccount(result.getData());
            RxBus.getInstance().post(new UserAccountUpdatedEvent());
            if (view != null) {
                onAccount(view, result.getData());
            }
        }

        @Override
        public void onError(ApiException e) {
            ToastUtils.getInstance().show(e.getErrorMessage());
            if (view != null) {
                onFailed(view);
            }
        }
    }

    public void loadUserAccount() {
        addDisposable(ApiTransformer.apply(HttpClient.getService().getUserAccount()).subscribeWith(new AccountAnswer() {
            @Override
            void onAccount(MineView view, UserAccount account) {
                view.onRefreshRequested();
            }

            @Override
            void onFailed(MineView view) {
                view.stopRefreshing();
            }
        }));
    }

    /** How long the user may still bind an inviter's code, from the freshly loaded account. */
    public void requestBindCodeCountdown() {
        // The view is used here without a null check, so this must be called while view is set.
        view.showLoading();
        addDisposable(ApiTransformer.apply(HttpClient.getService().getUserAccount()).subscribeWith(new AccountAnswer() {
            @Override
            void onAccount(MineView view, UserAccount account) {
                view.hideLoading();
                view.onBindCodeCountdown(account.getBindInviteCodeCountDown());
            }

            @Override
            void onFailed(MineView view) {
                view.hideLoading();
            }
        }));
    }
}
