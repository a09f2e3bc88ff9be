/*
 * Drives the intro-video screen through its view. loadVideo fetches a play address and falls back
 * to the demo clip when that request fails. An upload runs as a relay between presenter and view:
 * uploadVideo shows the spinner and sends the file as type 5, and its address goes to
 * view.uploadCover. The view then calls back uploadCover, which sends the cover as type 4 and
 * hands the cover address and the captured video address to view.saveVideoInfo. The view calls
 * back saveVideoInfo to store both. Any failed step hides the spinner and toasts the message.
 */
package flower.app.core.contract.upload;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.VideoStsUrlModel;
import com.meldatra.flower.http.request.ModifyUserDetailInfoRequest;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import app.common.core.utils.FileUploader;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerCallApi;
import lib.app.core.http.HttpClient;

/**
 * Plays the user's intro video, and uploads a new one: the video, then its cover, then both
 * saved to the profile (to be checked).
 */
public class UploadVideoPresenter extends BasePresenter<UploadVideoView> {
    /**
     * File type codes handed to FileUploader, one for the cover and one for the video.
     */
    static final int TYPE_COVER = 4;
    static final int TYPE_VIDEO = 5;

    public void loadVideo(String videoId) {
        addDisposable(ApiTransformer.apply(HttpClient.getService().getVideoStsUrl(videoId, 1))
                .subscribeWith(new ApiObserver<HttpBaseModel<VideoStsUrlModel>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<VideoStsUrlModel> result) {
                        // The view may have detached while the request ran, so it is checked
                        // before use.
                        if (view != null) {
                            view.onVideoUrlLoaded(result.getData());
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        if (view != null) {
                            view.playDemoVideo();
                        }
                    }
                }));
    }

    public void uploadVideo(String videoPath) {
        view.showLoading();
        // Expects an attached view, since showLoading is called without a null check.
        upload(videoPath, TYPE_VIDEO, url -> view.uploadCover(url));
    }

    public void uploadCover(String coverPath, String videoUrl) {
        // videoUrl is captured so that both addresses reach the view together, cover first.
        upload(coverPath, TYPE_COVER, url -> view.saveVideoInfo(url, videoUrl));
    }

    public void saveVideoInfo(ModifyUserDetailInfoRequest request) {
        addDisposable(ApiTransformer.apply(FlowerCallApi.saveVideoIntro(request.getVideo(), request.getVideoImage()))
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        if (view != null) {
                            view.onUploadSuccess();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        failed(e.getErrorMessage());
                    }
                }));
    }

    private interface Then {
        void run(String url);
    }

    /**
     * Start and progress are ignored; success passes the file's address to the next step only
     * while a view is attached.
     */
    private void upload(String path, int type, Then then) {
        FileUploader.getInstance().upload(path, type, new FileUploader.UploadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(String url) {
                if (view != null) {
                    then.run(url);
                }
            }

            @Override
            public void onFailed(String message) {
                failed(message);
            }
        });
    }

    private void failed(String message) {
        if (view != null) {
            view.hideLoading();
            ToastUtils.getInstance().show(message);
        }
    }
}
