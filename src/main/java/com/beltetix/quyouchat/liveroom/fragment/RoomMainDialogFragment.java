package com.beltetix.quyouchat.liveroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.bean.http.LianMaiListResponse;
import com.beltetix.quyouchat.live.ui.RoomMainFragment;
import com.beltetix.quyouchat.room.view.lianmai.LianMaiListView;

/**
 * The anchor's own room layer: what viewers see, without following or the floating window, and
 * with the queue of viewers asking to link mic.
 */
public class RoomMainDialogFragment extends RoomMainFragment {
    private LianMaiListView lianMaiList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_main_anchor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.room_main_follow).setVisibility(View.GONE);
        view.findViewById(R.id.room_main_window).setVisibility(View.GONE);
        lianMaiList = view.findViewById(R.id.room_main_lianmai_list);
        lianMaiList.setOnUpdateRoomInfoListener(this);
        view.findViewById(R.id.room_main_lianmai).setOnClickListener(v -> lianMaiList.getList());
        setContentHidden(true);
        return view;
    }

    /** Shows the room's layer once the live runs, or hides it while it is being set up. */
    public void refreshState(boolean settingUp) {
        setContentHidden(settingUp);
    }

    @Override
    public void showLianMaiList(LianMaiListResponse.LianMaiListData data) {
        lianMaiList.setListData(data);
    }

    @Override
    public void invite(boolean cancel, String uid, String nickname, int type) {
        super.invite(cancel, uid, nickname, type);
        lianMaiList.clearList();
    }
}
