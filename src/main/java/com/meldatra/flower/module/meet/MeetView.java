package com.meldatra.flower.module.meet;

import com.meldatra.flower.http.model.FriendModel;
import com.meldatra.flower.http.model.MeetOverTimeInfo;

import java.util.List;

import app.common.base.mvp.MvpView;

/**
 * The date book: the users waiting for a woman's greeting and her reply timeouts.
 */
public interface MeetView extends MvpView {
    void onLoadFailed();

    void onNetError();

    void showProgress();

    void hideProgress();

    void showUploadDialog();

    void hideUploadDialog();

    /** The greeting's picture is ready (its path) for these users. */
    void onFriendsLoaded(String mediaUrl, List<FriendModel> friends);

    void bindOverTimeInfo(MeetOverTimeInfo info);
}
