package com.meldatra.flower.presenter.destiny;

import com.meldatra.flower.http.model.AnchorCardInfo;

import app.common.base.mvp.MvpView;

/**
 * The anchor card list: a card fetched for one of its users.
 */
public interface IUserDetailListView extends MvpView {
    void onAnchorCardInfoLoaded(String userId, AnchorCardInfo anchorCardInfo);
}
