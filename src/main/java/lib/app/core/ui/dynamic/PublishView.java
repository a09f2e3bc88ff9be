package lib.app.core.ui.dynamic;

import com.meldatra.flower.http.request.PublishDynamicReq;

import java.util.List;

import app.common.base.mvp.MvpView;

/**
 * Publishing a post: the media uploaded, then the post shown or held for review.
 */
public interface PublishView extends MvpView {
    void onImagesUploaded(List<PublishDynamicReq.ImageVo> imageInfos);

    void onVideoUploaded(PublishDynamicReq.Video video);

    /** A video post shows once it has been reviewed. */
    void onVideoPending();

    void onPublishSuccess();

    void showLoading();

    void hideLoading();
}
