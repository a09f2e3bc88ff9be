/*
 * Turns picked media into server addresses, then sends the post. Each file is read, Base64-encoded
 * without line breaks and sent under its file name. Images go up one after another and are
 * collected in pick order; a video goes first and its cover second. The view gets the collected
 * ImageVo list or Video, then calls one of the publish methods, which build a PublishDynamicReq
 * with type 0, 1 or 2. Every request is added as a disposable, and each answer checks that the
 * view is still attached before using it.
 */
package lib.app.core.ui.dynamic;

import android.util.Base64;

import com.meldatra.flower.helper.BitmapUtils;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.request.PublishDynamicReq;
import com.meldatra.flower.utils.ToastUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.common.base.mvp.BasePresenter;
import e.y.a.g.ApiTransformer;
import io.reactivex.Observable;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerDestinyApi;

/**
 * Uploads a post's pictures or video, then publishes it: text only (type 0), pictures (1) or a
 * video (2), in a circle or not, for everyone or only the author.
 */
public class PublishPresenter extends BasePresenter<PublishView> {

    /** Uploads the file; the answer is its address. */
    private static Observable<HttpBaseModel<String>> upload(String path) {
        // The file is read inside fromCallable, so the read happens only on subscription. A
        // missing or unreadable file errors the stream instead of throwing here.
        return Observable.fromCallable(() -> Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP))
                .flatMap(data -> FlowerDestinyApi.upload(new File(path).getName(), data));
    }

    /** Fails the whole list when one upload fails. */
    public void uploadImages(List<MediaInfo> media) {
        view.showLoading();
        List<PublishDynamicReq.ImageVo> images = new ArrayList<>();
        // The list is copied, so later changes to the caller's list don't change what is uploaded.
        // concatMap starts each upload only after the previous one completes, so images keep the
        // order of media: [a, b] gives [urlA, urlB].
        addDisposable(ApiTransformer.apply(Observable.fromIterable(new ArrayList<>(media))
                .concatMap(m -> upload(m.getPath()).doOnNext(r -> images.add(new PublishDynamicReq.ImageVo(r.getData(), BitmapUtils.getImageSize(m.getPath()))))))
                .subscribeWith(new Answer<String>() {
                    // images is complete only after every upload has emitted, so it is handed over
                    // on completion rather than with each answer.
                    @Override
                    public void onComplete() {
                        if (view != null) {
                            view.onImagesUploaded(images);
                        }
                    }
                }));
    }

    /** The video and its cover (kept in the media's folder name, null when there is none). */
    public void uploadVideo(MediaInfo media) {
        view.showLoading();
        PublishDynamicReq.Video video = new PublishDynamicReq.Video();
        video.setDuration(media.getDuration());
        addDisposable(ApiTransformer.apply(upload(media.getPath()).flatMap(r -> {
            // A refused video upload becomes an ApiException, so the cover is not uploaded and
            // Answer.onError reports the failure.
            if (!r.isSuccess()) {
                throw new ApiException(r.getCode(), r.getMsg());
            }
            video.videoId = r.getData();
            // Without a cover, the video's own answer is passed on, so onSuccess runs in both
            // cases. With a cover, result there is the cover's answer.
            return media.getFolderName() == null ? Observable.just(r) : upload(media.getFolderName());
        }))
                .subscribeWith(new Answer<String>() {
                    @Override
                    public void onSuccess(HttpBaseModel<String> result) {
                        if (media.getFolderName() != null) {
                            video.setCoverUrl(result.getData());
                            video.setSize(BitmapUtils.getImageSize(media.getFolderName()));
                        }
                        if (view != null) {
                            view.onVideoUploaded(video);
                        }
                    }
                }));
    }

    public void publishText(String content, String circleId, String circleLabel) {
        view.showLoading();
        publish(new PublishDynamicReq(content, 0, null, null, circleId, circleLabel));
    }

    public void publishImages(String content, List<PublishDynamicReq.ImageVo> images, boolean privateContent, String circleId, String circleLabel) {
        PublishDynamicReq req = new PublishDynamicReq(content, 1, null, images, circleId, circleLabel);
        req.setPrivateContent(privateContent);
        publish(req);
    }

    public void publishVideo(String content, PublishDynamicReq.Video video, boolean privateContent, String circleId, String circleLabel) {
        PublishDynamicReq req = new PublishDynamicReq(content, 2, video, null, circleId, circleLabel);
        req.setPrivateContent(privateContent);
        publish(req);
    }

    private void publish(PublishDynamicReq req) {
        addDisposable(ApiTransformer.apply(FlowerDestinyApi.publish(req)).subscribeWith(new Answer<Integer>() {
            @Override
            public void onSuccess(HttpBaseModel<Integer> result) {
                if (view == null) {
                    return;
                }
                view.hideLoading();
                // Null data counts as published; only a value equal to IN_REVIEW sends the view to
                // onVideoPending.
                if (result.getData() != null && result.getData() == FlowerDestinyApi.IN_REVIEW) {
                    view.onVideoPending();
                } else {
                    view.onPublishSuccess();
                }
            }
        }));
    }

    /** A failure ends the loading and tells the user. */
    private class Answer<T> extends ApiObserver<HttpBaseModel<T>> {
        @Override
        public void onError(ApiException e) {
            if (view != null) {
                view.hideLoading();
                ToastUtils.getInstance().show(e.getErrorMessage());
            }
        }
    }
}
