/*
 * Callbacks a certification screen gets from its presenter: the live-certification result, upload
 * loading, the uploaded image url, and whether setting the data succeeded.
 */
package com.meldatra.flower.ui.mine.certification;

import com.meldatra.flower.http.model.RealCertificationMedol;

import app.common.base.mvp.MvpView;

public interface CertificationStatusView extends MvpView {
    void getCertificationLiveSucceed(RealCertificationMedol medol);

    void getCertificationLiveFailed();

    void showUploadLoading();

    void hideUploadLoading();

    void uploadImgSucceed(String url);

    /** The certification was committed. */
    void setDataSucceed();

    void setDataFailed();
}
