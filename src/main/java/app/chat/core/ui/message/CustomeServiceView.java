package app.chat.core.ui.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

import app.common.base.mvp.MvpView;

/**
 * The customer-service chat screen.
 */
public interface CustomeServiceView extends MvpView {
    /** The chat's stored messages, for its end. */
    void showMessages(List<IMMessage> messages);

    /** Older messages, for its top. */
    void showHistoryMessages(List<IMMessage> messages);
}
