package app.core.common.ui.destiny;

import com.meldatra.flower.http.model.DestinyTabAndBannerModel;
import com.meldatra.flower.http.model.FemaleTasks;
import com.meldatra.flower.http.model.RandomImMatchInfo;
import com.meldatra.flower.http.model.RandomMatchInfo;

import app.common.base.mvp.MvpView;

/**
 * The destiny tab: its list tabs and banners, the random matches it starts, a woman's tasks.
 */
public interface DestinyView extends MvpView {
    void showLoading();

    void showContent();

    void onEmptyData();

    void onLoadStart();

    void onLoadFailed();

    void showProgressDialog();

    void hideProgressDialog();

    void onTabsLoaded(DestinyTabAndBannerModel tabAndBanners);

    /** The tabs were loaded again: the pages refresh their headers. */
    void postRefreshCompleteEvent(DestinyTabAndBannerModel tabAndBanners);

    void onFemaleTasksLoaded(FemaleTasks femaleTasks, boolean isManualRequest);

    void showAudioMatchDialog(RandomMatchInfo info);

    void showVideoMatchDialog(RandomMatchInfo info);

    void showImMatchingDialog(RandomImMatchInfo info);

    /** A match needs a VIP (no free matches left). */
    void showVipRechargeDialog();
}
