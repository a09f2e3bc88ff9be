// Stand-in for the NetEase NIM SDK client types: the kind of client a message was sent from.
package com.netease.nimlib.sdk.auth;

public interface ClientType {
    int Android = 1;
    /** The IM server's API: what the app's server sends. */
    int REST = 32;
}
