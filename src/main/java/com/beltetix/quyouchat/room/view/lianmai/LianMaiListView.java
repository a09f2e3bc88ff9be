/*
 * Shows the LianMaiInfo entries for the current room and hides itself when there are none. Data
 * comes either from setListData or from getList, which requests the list for the current room.
 * Both paths end in updateList, which refills the shared list and refreshes the adapter. Tapping a
 * row sends an invite for that user through the listener set with setOnUpdateRoomInfoListener.
 */
package com.beltetix.quyouchat.room.view.lianmai;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.view.scrollview.SmoothLinearLayoutManager;
import com.beltetix.quyouchat.bean.http.LianMaiListResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.liveroom.contract.PkInviteListener;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LianMaiListView extends LinearLayout {

  private LianMaiAdapter adapter;
  private PkInviteListener roomInfoListener;
  private RecyclerView recyclerView;
  /**
   * Same list object handed to the adapter; updateList clears and refills it in place rather than
   * replacing it, so the instance given to the adapter stays the one that changes.
   */
  private List<LianMaiListResponse.LianMaiInfo> lianMaiList = new ArrayList<>();

  public LianMaiListView(Context context) {
    super(context);

    initView(context);
  }

  public LianMaiListView(Context context, AttributeSet attrs) {
    super(context, attrs);

    initView(context);
  }

  public LianMaiListView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initView(context);
  }

  /**
   * Null counts as empty: the list is cleared, the adapter notified and the view set to GONE; a
   * single entry makes it VISIBLE.
   */
  private void updateList(List<LianMaiListResponse.LianMaiInfo> list) {
    lianMaiList.clear();
    if (list != null) {
      lianMaiList.addAll(list);
    }
    adapter.notifyDataSetChanged();

    if (lianMaiList.size() > 0) {
      setVisibility(VISIBLE);
    } else {
      setVisibility(GONE);
    }
  }

  private void initView(final Context context) {

    View view = LayoutInflater.from(context).inflate(LayoutRes.room_lianmai_list_layout, this, true);

    recyclerView = view.findViewById(IdRes.room_lianmai_list_view);
    adapter = new LianMaiAdapter(context, lianMaiList, new LianMaiAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(int position) {

        // Null rows are skipped, and nothing is sent while no listener is set; the invite passes
        // false, the uid, an empty string and 0.
        LianMaiListResponse.LianMaiInfo lianMaiInfo = lianMaiList.get(position);
        if (lianMaiInfo != null) {
          if (roomInfoListener != null)
            roomInfoListener.invite(false, lianMaiInfo.getUid(), "", 0);
        }
      }
    });
    recyclerView.setAdapter(adapter);
    SmoothLinearLayoutManager layoutManager = new SmoothLinearLayoutManager(context);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    // This decoration only calls the default, which adds no offsets.
    recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
      @Override
      public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
      }
    });
  }

  public void clearList() {
    updateList(null);
  }

  public void setListData(LianMaiListResponse.LianMaiListData data) {

    if (data != null) {
      updateList(data.getList());
    } else {
      updateList(null);
    }
  }

  /**
   * Posts the id of RoomManager's current room to the list endpoint.
   */
  public void getList() {
    HashMap hashMap = CommonUtils.getParams();
    hashMap.put("roomid", "" + RoomManager.getInstance().getRoomId());

    HttpClient.post(ApiUrls.getUrl("/live/linkmic/getlist"), hashMap, new HttpCallback(LianMaiListResponse.class) {
      @Override
      public void onSuccess(HttpBaseResponse baseResponse) {
        // Only result 1 changes the list, and a success with no data clears and hides it; any
        // other result leaves the current rows as they are.
        if (baseResponse.getResult() == 1) {
          LianMaiListResponse lianMaiListResponse = (LianMaiListResponse) baseResponse;
          if (lianMaiListResponse.getData() != null) {
            updateList(lianMaiListResponse.getData().getList());
          } else {
            updateList(null);
          }

        }
      }

    });
  }

  /**
   * May be set before or after the list loads, since the click handler reads this field at tap
   * time.
   */
  public void setOnUpdateRoomInfoListener(PkInviteListener listener) {
    roomInfoListener = listener;
  }
}
