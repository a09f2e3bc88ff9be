// Stand-in for the NetEase NIM SDK history query direction (older or newer than the anchor).
package com.netease.nimlib.sdk.msg.constant;

public enum QueryDirectionEnum {
    QUERY_OLD, QUERY_NEW
}
