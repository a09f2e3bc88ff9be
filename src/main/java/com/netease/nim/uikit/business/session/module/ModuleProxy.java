package com.netease.nim.uikit.business.session.module;

import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.netease.nim.uikit.bean.EnergyQMDBean;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/** The chat screen an input panel works for: it sends, bills and calls. */
public interface ModuleProxy {
    /** Sends a message the panel made; false when it was not sent. */
    boolean sendMessage(IMMessage message, File attachment);

    void onInputPanelExpand();

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();

    /** A gift picked in the panel: from 0 a gift, 1 a noble gift, 2 a backpack item. */
    void sendGiftMessage(String giftId, int giftNum, int giftPrice, String name, int fromType);

    void updateEnergyQMDBeanCoin(int coin);

    /** The chat's state from the server (balance, prices), null until loaded. */
    EnergyQMDBean getIMEnergyQMDBean();

    void startAudioVideoCall(CallType2 callType);

    void sendMsgSuccess(boolean showTip);

    void setAudioPlayMode();

    boolean isSendMany();

    void showQuweiLayout();

    /** A gift was sent in this chat (by the panel's gift sheet). */
    default void showGiftMsgDialog(String giftId, String giftName, String giftMoney) {
    }
}
