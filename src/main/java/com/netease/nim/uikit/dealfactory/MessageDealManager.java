/*
 * Routes each incoming message to the first registered handler whose test accepts it. The handler
 * list is filled once, in a fixed order, when the class loads.
 */
package com.netease.nim.uikit.dealfactory;

import com.netease.nim.uikit.dealfactory.globa.GreetMessageFactory;
import com.netease.nim.uikit.dealfactory.globa.SystemMessageFactory;
import com.netease.nim.uikit.dealfactory.globa.VideoAudioMessageFactory;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.LinkedList;
import java.util.List;

public class MessageDealManager {

    private static final List<IDealMessageFactory> factories = new LinkedList<>();

    static {
        factories.add(new GreetMessageFactory());
        factories.add(new SystemMessageFactory());
        factories.add(new VideoAudioMessageFactory());
    }

    public static void handleMessage(IMMessage imMessage) {
        for (IDealMessageFactory factory : factories) {
            if (factory.isMessageEnable(imMessage)) {
                factory.onDealMessage(imMessage);
                // Stopping at the first match means order decides overlaps: a text message in
                // session "911" is accepted by the greet handler first, so the system handler
                // never sees it.
                break;
            }
        }
    }
}
