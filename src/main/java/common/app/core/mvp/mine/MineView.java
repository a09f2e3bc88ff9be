package common.app.core.mvp.mine;

import app.common.base.mvp.MvpView;

/**
 * The mine tab: the signed-in user's account, reloaded on demand.
 */
public interface MineView extends MvpView {
    /** The account was reloaded (AccountManager holds it). */
    void onRefreshRequested();

    void stopRefreshing();

    /** The seconds left to bind an inviter's code. */
    void onBindCodeCountdown(long countDown);

    void showLoading();

    void hideLoading();
}
