/*
 * Keeps a zoom ratio in step across a shared state object, an observable ZoomInfo stream and the
 * camera. The constructor picks an implementation of the nested dM1_2 interface and builds the
 * state at ratio 1. It also registers a capture-result listener that feeds that implementation.
 * dZ10 stores and publishes a ratio at once, then on the executor either applies it through the
 * implementation, or, if fX9 has marked the camera inactive, resets to 1 and fails the future.
 */
package androidx.camera.camera2.internal;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import async.FutureAdapter;
import camera.CameraActions;
import camera.ZoomInfo;
import characteristics.CharacteristicsProvider;
import future.FutureResult;
import futureutil.FutureUtils;
import options.CaptureOptions;
import zoom.ZoomInfoFactory;

import java.util.concurrent.Executor;

public final class Ev18_2 {

    public final androidx.camera.camera2.internal.dM1_2 RN0;
    public final dM1_2 BN4;
    public final HM19_2 vc2;
    public final androidx.lifecycle.LV12_2<ZoomInfo> dd3;
    public final Executor dM1;

    public boolean pe5 = false;
    public androidx.camera.camera2.internal.dM1_2.vc2_2 rw6 =

            new androidx.camera.camera2.internal.dM1_2.vc2_2() {
                @Override
                public boolean RN0(TotalCaptureResult captureResult) {
                    // Every capture result goes to the selected zoom implementation; this listener
                    // always returns false.
                    Ev18_2.this.BN4.RN0(captureResult);
                    return false;
                }
            };

    public Ev18_2(androidx.camera.camera2.internal.dM1_2 camera, CharacteristicsProvider cameraCharacteristics, Executor executor) {
        this.RN0 = camera;
        this.dM1 = executor;
        // Chosen before vc2 is built, because the state takes its two bounds from this
        // implementation's dM1() and vc2().
        BN4 = dd3(cameraCharacteristics);
        vc2 = new HM19_2(BN4.dM1(), BN4.vc2());
        vc2.pe5(1f);
        dd3 = new androidx.lifecycle.LV12_2<>(ZoomInfoFactory.create(vc2));
        camera.fj17(rw6);
    }

    public Rect BN4() {
        return BN4.dd3();
    }

    public final void LV12(ZoomInfo newZoomInfo) {
        // On the main thread the value goes through Tq13, on any other thread through mr11.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dd3.Tq13(newZoomInfo);
        } else {
            dd3.mr11(newZoomInfo);
        }
    }

    public FutureResult<Void> dZ10(float ratio) {
        final ZoomInfo newZoomInfo;
        // The same lock guards each write to the state, because mr11 runs on the executor thread
        // while dZ10 and fX9 run on whichever thread calls them.
        synchronized (vc2) {
            try {
                vc2.pe5(ratio);
                newZoomInfo = ZoomInfoFactory.create(vc2);
            } catch (IllegalArgumentException e) {
                // A ratio the state rejects fails the future straight away, with nothing published
                // and nothing sent to the camera.
                return FutureUtils.failed(e);
            }
        }

        // Published before the executor step, so observers see the requested ratio even if that
        // step later resets it.
        LV12(newZoomInfo);

        return FutureAdapter.create(
                resolver -> fc8(newZoomInfo, resolver));
    }

    private Object fc8(ZoomInfo newZoomInfo,
            final FutureAdapter.Resolver<Void> resolver) throws Exception {
        dM1.execute(() -> GT7(resolver, newZoomInfo));
        return "setZoomRatio";
    }

    private void GT7(final FutureAdapter.Resolver<Void> resolver,
            ZoomInfo newZoomInfo) {
        mr11(resolver, newZoomInfo);
    }

    public void fX9(boolean active) {
        // Repeating the current value does nothing; switching on only sets the flag.
        if (this.pe5 == active) {
            return;
        }

        this.pe5 = active;

        if (!active) {
            final ZoomInfo newZoomInfo;
            synchronized (vc2) {
                vc2.pe5(1f);
                newZoomInfo = ZoomInfoFactory.create(vc2);
            }

            LV12(newZoomInfo);
            // Going inactive resets the ratio to 1, publishes it, then calls rw6 on the
            // implementation and tJ51 on the camera.
            BN4.rw6();
            RN0.tJ51();
        }
    }

    public final void mr11(FutureAdapter.Resolver<Void> resolver, ZoomInfo newZoomInfo) {
        if (!this.pe5) {
            final ZoomInfo resetZoomInfo;
            synchronized (vc2) {
                vc2.pe5(1f);
                resetZoomInfo = ZoomInfoFactory.create(vc2);
            }
            LV12(resetZoomInfo);
            resolver.setException(
                    new CameraActions.CameraInactiveException(
                            "Camera is not active."));
            return;
        }

        LV12(newZoomInfo);
        // The resolver is handed to the implementation, which is left to complete the future.
        BN4.BN4(newZoomInfo.getZoomRatio(), resolver);
        RN0.tJ51();
    }

    public LiveData<ZoomInfo> pe5() {
        return dd3;
    }

    public final dM1_2 dd3(CharacteristicsProvider cameraCharacteristics) {
        // Example: SDK 30 or later with a non-null CONTROL_ZOOM_RATIO_RANGE selects RN0_2; SDK 29,
        // or a null range, selects fc8_2.
        if (rw6(cameraCharacteristics)) {
            return new RN0_2(cameraCharacteristics);
        } else {
            return new fc8_2(cameraCharacteristics);
        }
    }

    public final boolean rw6(CharacteristicsProvider cameraCharacteristics) {
        return Build.VERSION.SDK_INT >= 30 && cameraCharacteristics.get(
                CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE) != null;
    }

    public void vc2(CaptureOptions.Builder builder) {
        BN4.pe5(builder);
    }

    /**
     * The internal interface for zoom.
     */
    public interface dM1_2 {

        void rw6();

        float dM1();

        float vc2();

        Rect dd3();

        void BN4(float zoomRatio, FutureAdapter.Resolver<Void> resolver);

        void pe5(CaptureOptions.Builder builder);

        /**
         * Called when a capture result is received.
         *
         * @param totalCaptureResult The total capture result from a capture session.
         */
        void RN0(TotalCaptureResult totalCaptureResult);
    }

}
