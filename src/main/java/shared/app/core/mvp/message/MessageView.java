/*
 * Callbacks through which MessagePresenter hands back the sorted chat list, a load failure, a
 * finished clear, and the result of each pin or unpin.
 */
package shared.app.core.mvp.message;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

import app.common.base.mvp.MvpView;

/**
 * The chat list of the message tab.
 */
public interface MessageView extends MvpView {
    void onRecentContactsLoaded(List<RecentContact> contacts);

    void onRecentContactsLoadFailed();

    void onMessagesCleared();

    void showLoadingDialog();

    void hideLoadingDialog();

    /**
     * Each pin and unpin result carries the account, so the screen can update just that chat.
     */
    void onSetTopSuccess(String account);

    void onSetTopFailed(String account);

    void onCancelTopSuccess(String account);

    void onCancelTopFailed(String account);
}
