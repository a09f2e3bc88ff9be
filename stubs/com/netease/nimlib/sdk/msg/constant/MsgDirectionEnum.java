// Stand-in for the NetEase NIM SDK message direction (Out: sent by this account, In: received).
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
