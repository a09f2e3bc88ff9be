package com.beltetix.quyouchat.face.model.viewmodel;

import androidx.lifecycle.ViewModel;

import com.beltetix.quyouchat.face.detect.FaceDetector;

/** Readies the live check: the device may run it, and the detector starts fresh. */
public class FaceViewModel extends ViewModel {

    /** The check runs on this device's own detector; it needs no licence file. */
    public boolean checkLicense() {
        return true;
    }

    public boolean initSdk() {
        FaceDetector.getInstance().reset();
        return true;
    }
}
