package com.meldatra.flower.logic.videochat;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.TargetUserBaseInfo;

/**
 * The video call screen.
 */
public interface VideoChatView extends CallPresenter.CallView {
    void onTargetUserInfo(TargetUserBaseInfo userInfo);

    /** The call could not be placed. */
    void onCallError(ApiException error);
}
