package com.meldatra.shared.module.destiny;

import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.http.model.CheckAccostNumVo;
import com.meldatra.flower.http.model.DestinyUserModel;
import com.meldatra.flower.http.model.PosterListModel;

import app.common.base.mvp.MvpView;

/**
 * One destiny list: its users, the anchor card of a tapped user, the greeting quota.
 */
public interface DestinyListView extends MvpView {
    void showLoading();

    void showNetError();

    void showLoadingDialog();

    void hideLoadingDialog();

    void finishRefresh();

    void showPosters(PosterListModel posterListModel);

    /** The list reloaded by a pull to refresh. */
    void appendPosters(PosterListModel posterListModel);

    void showAnchorCard(String uid, AnchorCardInfo anchorCardInfo);

    /** The user has no anchor card: the profile opens instead. */
    void openProfile(String uid);

    void handleAccostCheck(DestinyUserModel user, CheckAccostNumVo checkAccostNumVo);

    /** Location was denied for good: only the system settings can grant it. */
    void openLocationSettings();
}
