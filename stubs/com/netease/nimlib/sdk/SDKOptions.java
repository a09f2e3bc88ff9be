// Stand-in for the NetEase NIM SDK options passed to NIMClient.init.
package com.netease.nimlib.sdk;

public class SDKOptions {
}
