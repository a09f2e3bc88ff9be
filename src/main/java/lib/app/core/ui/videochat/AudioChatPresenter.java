/*
 * Forwards call setup results from CallPresenter to the voice call screen, and asks the screen for
 * permissions right after it is attached.
 */
package lib.app.core.ui.videochat;

import android.os.Handler;
import android.os.Looper;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.logic.videochat.CallPresenter;

/**
 * The voice call's steps. Attaching asks the screen, once it is set up, for its permissions.
 */
public class AudioChatPresenter extends CallPresenter<AudioChatView> {

    @Override
    public void attachView(AudioChatView view) {
        super.attachView(view);
        // Posting delays the request until the main thread finishes its current work. The view may
        // be detached by then, hence the null check.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.view != null) {
                this.view.onRequestPermissions();
            }
        });
    }

    @Override
    protected void onStartFailed(ApiException e) {
        view.onError(e);
    }

    @Override
    protected void onTargetUser(TargetUserDetailInfo detail) {
        view.onTargetUserDetail(detail);
    }
}
