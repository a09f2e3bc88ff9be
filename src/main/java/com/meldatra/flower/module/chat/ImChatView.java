package com.meldatra.flower.module.chat;

import com.meldatra.flower.http.model.RelationInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import app.common.base.mvp.MvpView;

/**
 * The one-to-one chat screen.
 */
public interface ImChatView extends MvpView {
    void onEmptyClick();

    void hideProgress();

    /** The stored messages about posts may be added now. */
    void loadLocalMessages();

    void showLoading();

    void hideLoading();

    void hideSystemNotice();

    /** The first unread message's position. */
    void setSelectedPosition(int position);

    void showSystemNotices(List<String> notices);

    void toggleBlacklist(boolean success);

    void setRelationInfo(RelationInfo relationInfo);

    /** Messages for the end of the chat; agree plays the gift animation of the given type. */
    void appendMessages(List<IMMessage> messages, boolean agree, int type);

    /** Older messages for the top of the chat. */
    void prependMessages(List<IMMessage> messages);
}
