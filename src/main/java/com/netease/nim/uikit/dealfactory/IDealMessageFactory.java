/*
 * Contract for message handlers: test whether a message applies, then process it.
 */
package com.netease.nim.uikit.dealfactory;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface IDealMessageFactory {
    boolean isMessageEnable(IMMessage imMessage);

    void onDealMessage(IMMessage imMessage);

}
