/*
 * Fetches contact pages through the message API and reports them to the attached view, keeping
 * first-page loads apart from follow-on loads so the view can replace or append its rows. A page
 * answer with no cursor ends the list, and checkAccostNum wraps a greeting-count lookup in the
 * view's loading indicator. Every request is kept with addDisposable, so detaching cancels it, and
 * every callback checks the view before using it.
 */
package app.common.core.module.contacts;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.CheckAccostNumVo;
import com.meldatra.flower.http.model.FriendListModel;
import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMessageApi;
import lib.app.core.http.HttpClient;

/**
 * Loads a contacts list a page at a time (an empty cursor is the first page, an answer without a
 * cursor the last) and checks the greetings left before greeting a contact.
 */
public class ContactsListPresenter extends BasePresenter<ContactsListView> {

    /** The first page; refresh is a pull (no loading state). */
    public void loadFriendList(int type, String cursor, boolean refresh) {
        // Only a non-pull load shows the loading state; a pull refresh (refresh true) skips it.
        if (!refresh && view != null) {
            view.showLoadingState();
        }
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getContacts(type, cursor))
                .subscribeWith(new ApiObserver<HttpBaseModel<FriendListModel>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<FriendListModel> result) {
                        if (view != null) {
                            view.onFriendsRefreshed(result.getData());
                            // A null cursor means no page follows, so the end of the list is shown
                            // after the view already has the rows.
                            if (result.getData().getCursor() == null) {
                                view.showEndOfList();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            // A failed first page shows no error message, only the list with its
                            // refresh ended.
                            view.showListAndFinishRefresh();
                        }
                    }
                }));
    }

    public void loadMoreFriendList(int type, String cursor) {
        addDisposable(ApiTransformer.apply(FlowerMessageApi.getContacts(type, cursor))
                .subscribeWith(new ApiObserver<HttpBaseModel<FriendListModel>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<FriendListModel> result) {
                        if (view != null) {
                            view.onFriendsLoadedMore(result.getData());
                            if (result.getData().getCursor() == null) {
                                view.showEndOfList();
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            view.finishLoadMore();
                        }
                        // The error message is shown whether or not a view is attached; a failed
                        // next page keeps the rows already loaded.
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                }));
    }

    public void checkAccostNum(FriendModel friend) {
        if (view != null) {
            // The loading indicator is hidden on both outcomes before anything else happens.
            view.showLoading();
        }
        addDisposable(ApiTransformer.apply(HttpClient.getService().checkAccostNum(friend.getUserId()))
                .subscribeWith(new ApiObserver<HttpBaseModel<CheckAccostNumVo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<CheckAccostNumVo> result) {
                        if (view != null) {
                            view.hideLoading();
                            // The friend passed in is handed back with the count, so the view
                            // knows whom the answer is for.
                            view.handleAccostCheck(friend, result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (view != null) {
                            view.hideLoading();
                        }
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                }));
    }
}
