package lib.common.core.presenter.mine;

import com.meldatra.flower.http.model.TargetUserDetailInfo;

import app.common.base.mvp.MvpView;

public interface ModifyUserInfoView extends MvpView {
    void onUserDetailLoaded(TargetUserDetailInfo detail);

    void onUserDetailUpdated(TargetUserDetailInfo detail);

    /** A picture is uploaded; target: what the screen picked it for. */
    void onUploadSuccess(String url, int target);

    void showLoading();

    void hideLoading();

    void showUploadingDialog();

    void hideUploadingDialog();

    /** The profile could not be loaded: the screen closes. */
    void close();
}
