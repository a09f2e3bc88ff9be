package com.beltetix.quyouchat.face.model.viewmodel;

import androidx.lifecycle.ViewModel;

import com.beltetix.quyouchat.face.detect.FaceDetector;

/** Readies the live check: the device may run it, and the detector starts fresh. */
public class FaceViewModel extends ViewModel {

    /** The liveness SDK's licence file must be valid before the check runs. */
    public boolean checkLicense() {
        return sdk.liveness.LicenseManager.checkLicense(com.beltetix.quyouchat.app.AppContextHolder.getContext());
    }

    public boolean initSdk() {
        FaceDetector.getInstance().reset();
        return true;
    }
}
