package com.netease.nim.uikit.api.model.user;

import java.util.List;

/** Hears that the names or avatars of some accounts became known or changed. */
public interface UserInfoObserver {
    void onUserInfoChanged(List<String> accounts);
}
