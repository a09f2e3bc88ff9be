// Stand-in for the NetEase NIM SDK message types.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, audio, avchat, custom
}
