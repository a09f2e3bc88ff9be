/*
 * Fans capture-session lifecycle events out to several callbacks and bridges them to the Android
 * framework. The outer class keeps its own list of LV12_2.RN0_2 callbacks. For each of its seven
 * overridden events, it calls the same-named method on every entry in list order, so a callback
 * that throws stops delivery to the entries after it. The nested RN0_2 instead turns each event
 * into the matching CameraCaptureSession.StateCallback call, passing the framework session
 * obtained through captureSession.BN4().vc2().
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import session.SessionCallbacks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Forwards every session event to each of the wrapped callbacks.
 */
public final class Co16_2 extends LV12_2.RN0_2 {

    /**
     * Filled by the constructor; being public and final, the reference is fixed but the list
     * contents can still be changed by other code.
     */
    public final List<LV12_2.RN0_2> RN0 = new ArrayList<>();

    public Co16_2(List<LV12_2.RN0_2> callbackList) {
        // Copies the entries into this object's own list, so later changes to the caller's list
        // are not seen here.
        RN0.addAll(callbackList);
    }

    public static LV12_2.RN0_2 Ev18(LV12_2.RN0_2... callbackArray) {
        // Varargs convenience: the array is wrapped as a fixed-size list, which the constructor
        // then copies.
        return new Co16_2(Arrays.asList(callbackArray));
    }

    @Override
    public void Co16(LV12_2 captureSession) {
        for (LV12_2.RN0_2 cb : RN0) {
            cb.Co16(captureSession);
        }
    }

    @Override
    public void HN14(LV12_2 captureSession) {
        for (LV12_2.RN0_2 cb : RN0) {
            cb.HN14(captureSession);
        }
    }

    @Override
    public void LV12(LV12_2 captureSession) {
        for (LV12_2.RN0_2 cb : RN0) {
            cb.LV12(captureSession);
        }
    }

    @Override
    public void Qy15(LV12_2 captureSession) {
        for (LV12_2.RN0_2 cb : RN0) {
            cb.Qy15(captureSession);
        }
    }

    @Override
    public void RN0(LV12_2 captureSession) {
        for (LV12_2.RN0_2 cb : RN0) {
            cb.RN0(captureSession);
        }
    }

    @Override
    public void Tq13(LV12_2 captureSession) {
        for (LV12_2.RN0_2 cb : RN0) {
            cb.Tq13(captureSession);
        }
    }

    @Override
    public void fj17(LV12_2 captureSession, Surface surface) {
        for (LV12_2.RN0_2 cb : RN0) {
            cb.fj17(captureSession, surface);
        }
    }

    /**
     * Passes session events on to a framework CameraCaptureSession.StateCallback.
     */
    public static class RN0_2 extends LV12_2.RN0_2 {
        public final CameraCaptureSession.StateCallback RN0;

        public RN0_2(List<CameraCaptureSession.StateCallback> callbackList) {
            // Several framework callbacks are merged into one by SessionCallbacks.combine before
            // being stored.
            this(SessionCallbacks.combine(callbackList));
        }

        public RN0_2(CameraCaptureSession.StateCallback callback) {
            this.RN0 = callback;
        }

        @Override
        public void Co16(LV12_2 captureSession) {
            // Event mapping: Co16 to onReady, HN14 to onConfigureFailed, LV12 to
            // onCaptureQueueEmpty, Qy15 to onConfigured, RN0 to onActive, Tq13 to onClosed, fj17
            // to onSurfacePrepared.
            RN0.onReady(captureSession.BN4().vc2());
        }

        @Override
        public void HN14(LV12_2 captureSession) {
            RN0.onConfigureFailed(captureSession.BN4().vc2());
        }

        @Override
        public void LV12(LV12_2 captureSession) {
            RN0.onCaptureQueueEmpty(captureSession.BN4().vc2());
        }

        @Override
        public void Qy15(LV12_2 captureSession) {
            RN0.onConfigured(captureSession.BN4().vc2());
        }

        @Override
        public void RN0(LV12_2 captureSession) {
            RN0.onActive(captureSession.BN4().vc2());
        }

        @Override
        public void Tq13(LV12_2 captureSession) {
            RN0.onClosed(captureSession.BN4().vc2());
        }

        @Override
        public void fj17(LV12_2 captureSession, Surface surface) {
            RN0.onSurfacePrepared(captureSession.BN4().vc2(), surface);
        }
    }
}
