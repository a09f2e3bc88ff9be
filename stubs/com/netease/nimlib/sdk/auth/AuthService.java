// Stand-in for the NetEase NIM SDK login service: any non-empty account and token log in.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.DoneFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;

public class AuthService {
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return new DoneFuture<>(302, null);
        }
        NIMClient.setAccount(info.getAccount());
        return new DoneFuture<>(ResponseCode.RES_SUCCESS, info);
    }

    public void logout() {
        NIMClient.setAccount(null);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
