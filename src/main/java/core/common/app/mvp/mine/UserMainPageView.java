package core.common.app.mvp.mine;

import com.meldatra.flower.http.model.CheckAccostNumVo;
import com.meldatra.flower.http.model.TargetUserDetailInfo;

import app.common.base.mvp.MvpView;

/**
 * A user's profile page: the profile loaded or refreshed, and how the viewer may greet the user.
 */
public interface UserMainPageView extends MvpView {
    void showLoading();

    void hideLoading();

    void onUserDetailLoaded(TargetUserDetailInfo userDetail);

    /** The profile again, after something on it changed. */
    void onUserDetailReceived(TargetUserDetailInfo userDetail);

    void onCheckAccostResult(CheckAccostNumVo checkAccostNumVo);

    void showEmptyState();

    void showErrorState();
}
