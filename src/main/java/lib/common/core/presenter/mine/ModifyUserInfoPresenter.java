/*
 * Drives the profile edit screen through FlowerMineApi and FileUploader. loadUserDetail fills the
 * screen behind a loading indicator and closes it on failure; refreshUserDetail reloads silently.
 * An uploaded picture's URL goes back with the caller's target, so the screen can place it and
 * save it through modifyUserInfo. A saved change is announced on RxBus; a refused one triggers
 * refreshUserDetail, so the screen shows the stored values again.
 */
package lib.common.core.presenter.mine;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.http.request.ModifyUserDetailInfoRequest;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.LocalUserInfoUpdatedEvent;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import app.common.core.utils.FileUploader;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMineApi;

/** The own profile: loads it, uploads its pictures and saves each change. */
public class ModifyUserInfoPresenter extends BasePresenter<ModifyUserInfoView> {

    public void loadUserDetail() {
        view.showLoading();
        addDisposable(ApiTransformer.apply(FlowerMineApi.getMyDetail()).subscribeWith(new ApiObserver<HttpBaseModel<TargetUserDetailInfo>>() {
            @Override
            public void onSuccess(HttpBaseModel<TargetUserDetailInfo> result) {
                if (view != null) {
                    view.hideLoading();
                    view.onUserDetailLoaded(result.getData());
                }
            }

            @Override
            public void onError(ApiException e) {
                // Without a loaded profile there is nothing to edit, so the screen is closed.
                ToastUtils.getInstance().show(e.getErrorMessage());
                if (view != null) {
                    view.hideLoading();
                    view.close();
                }
            }
        }));
    }

    public void refreshUserDetail() {
        // There is no loading indicator and no error override here: the shown profile is replaced
        // only when the request succeeds.
        addDisposable(ApiTransformer.apply(FlowerMineApi.getMyDetail()).subscribeWith(new ApiObserver<HttpBaseModel<TargetUserDetailInfo>>() {
            @Override
            public void onSuccess(HttpBaseModel<TargetUserDetailInfo> result) {
                if (view != null) {
                    view.onUserDetailUpdated(result.getData());
                }
            }
        }));
    }

    /** Uploads a picture; type: what it is for (the backend files it under it); target: the screen's. */
    public void uploadImage(String path, int type, int target) {
        // target is not sent anywhere. It comes back unchanged in onUploadSuccess, so the screen
        // can tell which of its pickers started the upload.
        FileUploader.getInstance().uploadImage(path, type, new FileUploader.UploadCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showUploadingDialog();
                }
            }

            // Progress is not shown; only the dialog's start and end matter.
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(String url) {
                if (view != null) {
                    view.hideUploadingDialog();
                    view.onUploadSuccess(url, target);
                }
            }

            @Override
            public void onFailed(String message) {
                ToastUtils.getInstance().show(message);
                if (view != null) {
                    view.hideUploadingDialog();
                }
            }
        });
    }

    public void modifyUserInfo(ModifyUserDetailInfoRequest request) {
        modifyUserInfo(request, true);
    }

    /** Saves the request's fields; a refused change shows the saved profile again. */
    public void modifyUserInfo(ModifyUserDetailInfoRequest request, boolean showLoading) {
        // With showLoading false, hideLoading is still called on both outcomes.
        if (showLoading) {
            view.showLoading();
        }
        addDisposable(ApiTransformer.apply(FlowerMineApi.modifyDetail(request)).subscribeWith(new ApiObserver<HttpBaseModel<TargetUserDetailInfo>>() {
            @Override
            public void onSuccess(HttpBaseModel<TargetUserDetailInfo> result) {
                // The event is posted before the view check, so other listeners learn of the
                // change even if this screen has closed.
                RxBus.getInstance().post(new LocalUserInfoUpdatedEvent());
                if (view != null) {
                    view.hideLoading();
                    view.onUserDetailUpdated(result.getData());
                }
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.getInstance().show(e.getErrorMessage());
                if (view != null) {
                    view.hideLoading();
                    // Reloading puts the stored values back in place of the refused edit the
                    // screen may already show.
                    refreshUserDetail();
                }
            }
        }));
    }
}
