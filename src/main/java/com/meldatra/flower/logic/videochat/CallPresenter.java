/*
 * Sends each step of a one-to-one call (placing, answering, refusing, joining, grabbing, matching,
 * ending) to FlowerCallApi and turns the answers into CallView callbacks. Every step except
 * endChannel goes through flow. flow applies ApiTransformer, keeps the subscription with
 * addDisposable, and on failure toasts the error before its handler runs. A single finishing flag,
 * set by the screen through setFinishing, silences flow's answers once it is set; endChannel
 * checks only that a view is attached, so the bill still arrives. Subclasses supply what a failed
 * start and a loaded target user mean for their screen.
 */
package com.meldatra.flower.logic.videochat;

import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.EndChannelInfo;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.http.model.RtcRandomTopic;
import com.meldatra.flower.http.model.TargetUserBaseInfo;
import com.meldatra.flower.http.model.TargetUserDetailInfo;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.RequestChatLoadingEvent;
import com.meldatra.flower.utils.ToastUtils;

import app.common.base.mvp.BasePresenter;
import app.common.base.mvp.MvpView;
import e.y.a.g.ApiTransformer;
import io.reactivex.Observable;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerCallApi;

import java.util.List;

/**
 * Drives one call screen against the backend: each step of the call flow is one request, and its
 * answer becomes a callback of the view. Once the screen is finishing, answers of the call flow are
 * dropped; the end of the call still reaches the view.
 */
public abstract class CallPresenter<V extends CallPresenter.CallView> extends BasePresenter<V> {
    /**
     * Read by flow's observers when each answer arrives, so answers already in flight when it
     * turns true are dropped, not delayed.
     */
    private boolean finishing;

    /** The callbacks both call screens share. */
    public interface CallView extends MvpView {
        void onChannelInfoReady(One2OneChannelInfo channelInfo);

        void onEndChannel(EndChannelInfo endChannelInfo, int hangUpStatus);

        /** The answer came too late: the call is over. */
        void onCallAnswered();

        void onCancelCall();

        /** The call was refused. */
        void onCallEnded();

        void onChannelLeave();

        /** No one was found to talk to. */
        void onCallTimeout();

        void onUserIconsLoaded(List<String> urls);

        void onTopicChanged(String topic);

        void showLoading();

        void dismissLoading();
    }

    /** The call could not be placed. */
    protected abstract void onStartFailed(ApiException e);

    protected abstract void onTargetUser(TargetUserDetailInfo detail);

    public void setFinishing(boolean finishing) {
        this.finishing = finishing;
    }

    public void startCall(String channelId) {
        // Success needs nothing here; only a failure reaches the screen, through the subclass's
        // onStartFailed.
        flow(FlowerCallApi.startCall(channelId), data -> {
        }, this::onStartFailed);
    }

    public void answerCall(String channelId) {
        // A failed answer is reported as onCallAnswered, the call-is-over callback; success is
        // left silent.
        flow(FlowerCallApi.answerCall(channelId), data -> {
        }, e -> view.onCallAnswered());
    }

    public void refuseCall(String channelId) {
        flow(FlowerCallApi.refuseCall(channelId), data -> view.onCallEnded(), e -> view.onChannelLeave());
    }

    public void notifyJoined(String channelId) {
        flow(FlowerCallApi.notifyJoined(channelId), data -> {
        }, e -> view.onChannelLeave());
    }

    public void startGrab(String channelId) {
        flow(FlowerCallApi.startGrab(channelId), data -> {
        }, e -> view.onCancelCall());
    }

    /** Whoever is found is announced to the screen as the one being connected. */
    public void startMatch(String channelId, int begPriceType, int scene) {
        // The matched user is not given to the view directly: a RequestChatLoadingEvent with its
        // id, avatar and nickname goes out on RxBus. A failed match counts as a timeout.
        flow(FlowerCallApi.startMatch(channelId, begPriceType, scene), (TargetUserBaseInfo user) ->
                RxBus.getInstance().post(new RequestChatLoadingEvent(channelId, user.userId, user.avatar, user.nickname)),
                e -> view.onCallTimeout());
    }

    public void loadChannelInfo(String channelId) {
        flow(FlowerCallApi.getChannelInfo(channelId), view::onChannelInfoReady, e -> view.onChannelLeave());
    }

    public void getTargetUserDetail(String userId) {
        // A failure only toasts, and onTargetUser is not called.
        flow(FlowerCallApi.getUserDetail(userId), this::onTargetUser, e -> {
        });
    }

    public void loadFindingAvatars() {
        flow(FlowerCallApi.getFindingAvatars(), urls -> {
            // An empty list keeps whatever avatars the screen already shows.
            if (!urls.isEmpty()) {
                view.onUserIconsLoaded(urls);
            }
        }, e -> {
        });
    }

    public void loadTopic() {
        flow(FlowerCallApi.getTopic(), (RtcRandomTopic topic) -> view.onTopicChanged(topic.getText()), e -> {
        });
    }

    /** The bill of the call; without it the screen just leaves. */
    public void endChannel(String channelId, int hangUpStatus) {
        // Not routed through flow, so there is no finishing check and no toast; an ending started
        // while the screen closes still delivers the bill or the leave.
        addDisposable(ApiTransformer.apply(FlowerCallApi.endChannel(channelId, hangUpStatus))
                .subscribeWith(new ApiObserver<HttpBaseModel<EndChannelInfo>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<EndChannelInfo> result) {
                        if (view != null) {
                            view.onEndChannel(result.getData(), hangUpStatus);
                        }
                    }

                    @Override
                    public void onFailure(ApiException e) {
                        if (view != null) {
                            view.onChannelLeave();
                        }
                    }
                }));
    }

    private interface Then<T> {
        void run(T value);
    }

    /**
     * Shared path for the call steps. Success passes result.getData() to onData; failure toasts
     * getErrorMessage and then passes the error to onError. Both are skipped when the view is
     * detached or finishing is set.
     */
    private <T> void flow(Observable<HttpBaseModel<T>> request, Then<T> onData, Then<ApiException> onError) {
        addDisposable(ApiTransformer.apply(request).subscribeWith(new ApiObserver<HttpBaseModel<T>>() {
            @Override
            public void onSuccess(HttpBaseModel<T> result) {
                if (view != null && !finishing) {
                    onData.run(result.getData());
                }
            }

            @Override
            public void onFailure(ApiException e) {
                if (view != null && !finishing) {
                    ToastUtils.getInstance().show(e.getErrorMessage());
                    onError.run(e);
                }
            }
        }));
    }
}
