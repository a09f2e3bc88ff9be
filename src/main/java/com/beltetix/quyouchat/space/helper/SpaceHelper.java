package com.beltetix.quyouchat.space.helper;

import android.view.View;

import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;

/** The actions at the foot of a user's page; it tells when what it did changes the page. */
public interface SpaceHelper {
    interface RefreshListener {
        void onRefresh();
    }

    View getView();

    void bind(ToUserRoomInfoResponse.ToUserRoom user);

    void setRefreshListener(RefreshListener listener);
}
