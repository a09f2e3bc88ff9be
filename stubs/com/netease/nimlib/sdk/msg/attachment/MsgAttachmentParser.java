// Stand-in for the NetEase NIM SDK custom attachment parser the app registers: JSON to attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
