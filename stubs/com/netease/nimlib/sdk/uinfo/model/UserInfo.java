// Stand-in for the NetEase NIM SDK user profile.
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;

public interface UserInfo extends Serializable {
    String getName();

    String getAvatar();
}
