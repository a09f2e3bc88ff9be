package app.common.core.module.contacts;

import com.meldatra.flower.http.model.CheckAccostNumVo;
import com.meldatra.flower.http.model.FriendListModel;
import com.meldatra.flower.http.model.FriendModel;

import app.common.base.mvp.MvpView;

/**
 * One list of the contacts: friends, follows or fans.
 */
public interface ContactsListView extends MvpView {
    void showLoading();

    void hideLoading();

    void showLoadingState();

    /** The first page failed. */
    void showListAndFinishRefresh();

    void finishLoadMore();

    /** No page after this one. */
    void showEndOfList();

    void onFriendsRefreshed(FriendListModel friendListModel);

    void onFriendsLoadedMore(FriendListModel friendListModel);

    /** The day's greetings left, for greeting the user. */
    void handleAccostCheck(FriendModel friendModel, CheckAccostNumVo checkAccostNumVo);
}
