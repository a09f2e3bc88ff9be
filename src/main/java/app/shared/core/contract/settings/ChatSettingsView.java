package app.shared.core.contract.settings;

import com.meldatra.flower.http.model.ChatSettingModel;

import app.common.base.mvp.MvpView;

public interface ChatSettingsView extends MvpView {
    void showLoading();

    void hideLoading();

    void showSettings(ChatSettingModel model);

    /** The load answered no settings. */
    void onDataEmpty();

    /** The load is over, answered or failed. */
    void onRequestEnd();

    /** A save failed: the screen shows the server's settings again. */
    void onReloadRequested();

    /** Saving the show-address switch failed: it goes back off. */
    void resetShowAddress();
}
