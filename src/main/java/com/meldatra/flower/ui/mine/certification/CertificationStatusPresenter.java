/*
 * Wraps three calls for the live certification: getCertificationLive loads the current status,
 * uploadImg sends one picture through FileUploader, and commitCertification submits the three
 * picture URLs. Each shows its loading dialog at the start and hides it on both outcomes. Server
 * errors and upload failures are toasted here whether or not a view is still attached. A
 * successful commit refreshes the user setting, notifies the view, and then posts
 * CertificationStatusChangeEvent.
 */
package com.meldatra.flower.ui.mine.certification;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.RealCertificationMedol;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.CertificationStatusChangeEvent;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import app.common.core.utils.FileUploader;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMineApi;

/** The live certification: its status, the upload of its pictures and the commit. */
public class CertificationStatusPresenter extends BasePresenter<CertificationStatusView> {

    public void getCertificationLive() {
        // view is dereferenced here without a null check, so this must be called while a view is
        // attached; the callbacks check view because it may be gone by the time they run.
        view.showCoverLoading();
        addDisposable(ApiTransformer.apply(FlowerMineApi.getLiveCertification())
                .subscribeWith(new ApiObserver<HttpBaseModel<RealCertificationMedol>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<RealCertificationMedol> result) {
                        if (view != null) {
                            view.hideCoverLoading();
                            view.getCertificationLiveSucceed(result.getData());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // The toast comes before the view check, so it still shows after the
                        // screen has closed.
                        ToastUtils.getInstance().show(e.getErrorMessage());
                        if (view != null) {
                            view.hideCoverLoading();
                            view.getCertificationLiveFailed();
                        }
                    }
                }));
    }

    /** Uploads a picture; type: what it is for (the backend files it under it). */
    public void uploadImg(String path, int type) {
        // The upload dialog opens in onStart, when the uploader begins, and progress updates are
        // ignored.
        FileUploader.getInstance().uploadImage(path, type, new FileUploader.UploadCallback() {
            @Override
            public void onStart() {
                if (view != null) {
                    view.showUploadLoading();
                }
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(String url) {
                if (view != null) {
                    view.hideUploadLoading();
                    // The dialog is hidden before the URL is handed over, because uploadImgSucceed
                    // may start the commit at once and show its own loading.
                    view.uploadImgSucceed(url);
                }
            }

            @Override
            public void onFailed(String message) {
                // The message comes straight from the uploader; the view gets no failure callback,
                // only the closed dialog.
                ToastUtils.getInstance().show(message);
                if (view != null) {
                    view.hideUploadLoading();
                }
            }
        });
    }

    /** Commits the certification photo, with the avatar and chat cover to use once it passes. */
    public void commitCertification(String avatar, String backgroundImage, String image) {
        // Like getCertificationLive, this needs an attached view when it is called.
        view.showCoverLoading();
        addDisposable(ApiTransformer.apply(FlowerMineApi.commitLiveCertification(avatar, backgroundImage, image))
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        // The setting refresh runs even if the view is gone, and the event is
                        // posted only after setDataSucceed has run.
                        AccountManager.refreshUserSetting();
                        if (view != null) {
                            view.hideCoverLoading();
                            view.setDataSucceed();
                        }
                        RxBus.getInstance().post(new CertificationStatusChangeEvent());
                    }

                    @Override
                    public void onError(ApiException e) {
                        ToastUtils.getInstance().show(e.getErrorMessage());
                        if (view != null) {
                            view.hideCoverLoading();
                            view.setDataFailed();
                        }
                    }
                }));
    }
}
