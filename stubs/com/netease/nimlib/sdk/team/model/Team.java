// Stand-in for the NetEase NIM SDK team (group) info.
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public interface Team extends Serializable {
    String getName();

    int getMemberCount();
}
