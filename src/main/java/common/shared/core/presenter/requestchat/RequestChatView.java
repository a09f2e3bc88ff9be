package common.shared.core.presenter.requestchat;

import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.model.RandomImMatchInfo;
import com.meldatra.flower.http.model.RequestChatPageModel;

import app.common.base.mvp.MvpView;

/**
 * The quick-match tab: its page, and the call a chat request is matched to.
 */
public interface RequestChatView extends MvpView {
    void onRequestPageLoaded(RequestChatPageModel data);

    void startChannel(One2OneChannelInfo channelInfo);

    void showMatchingAnim(RandomImMatchInfo info);

    void showLoading();

    void hideLoading();

    void showErrorView();

    void showEmptyView();

    void showVipRechargeDialog();
}
