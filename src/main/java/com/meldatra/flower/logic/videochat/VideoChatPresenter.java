/*
 * The video-call presenter maps CallPresenter's two abstract hooks to the video screen's own
 * callbacks; its other methods forward unchanged to the shared call steps.
 */
package com.meldatra.flower.logic.videochat;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.TargetUserDetailInfo;

/**
 * The video call's steps, under the names the video screen uses.
 */
public class VideoChatPresenter extends CallPresenter<VideoChatView> {

    @Override
    protected void onStartFailed(ApiException e) {
        // flow has already toasted the error by the time it arrives here.
        view.onCallError(e);
    }

    @Override
    protected void onTargetUser(TargetUserDetailInfo detail) {
        // Only the base info part of the detail reaches the screen.
        view.onTargetUserInfo(detail.userBaseInfoVo);
    }

    public void setClosing(boolean closing) {
        setFinishing(closing);
    }

    public void rejectCall(String channelId) {
        refuseCall(channelId);
    }

    public void checkChannel(String channelId) {
        loadChannelInfo(channelId);
    }

    public void loadTargetUserInfo(String userId) {
        getTargetUserDetail(userId);
    }

    public void loadUserIcons() {
        loadFindingAvatars();
    }
}
