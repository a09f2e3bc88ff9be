// Stand-in for the NetEase NIM SDK message types.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image, audio, avchat, custom
}
