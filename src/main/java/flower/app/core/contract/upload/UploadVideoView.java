package flower.app.core.contract.upload;

import com.meldatra.flower.http.model.VideoStsUrlModel;

import app.common.base.mvp.MvpView;

/**
 * The intro video screen.
 */
public interface UploadVideoView extends MvpView {
    void onVideoUrlLoaded(VideoStsUrlModel videoStsUrlModel);

    /** The user's video cannot be played: the demo plays instead. */
    void playDemoVideo();

    /** The video is uploaded: its cover goes next. */
    void uploadCover(String videoUrl);

    /** Both are uploaded: their addresses are saved to the profile. */
    void saveVideoInfo(String coverUrl, String videoUrl);

    void onUploadSuccess();

    void showLoading();

    void hideLoading();
}
