/*
 * Shows a vertically paged list of user cards, opened with intent extras holding an id list, a
 * target id and that user's card as JSON. The JSON card seeds the shared anchorCardInfos map that
 * ListAdapter reads. As rows bind, preloadAround asks the presenter for nearby missing cards, and
 * onAnchorCardInfoLoaded stores each result and refreshes the row still waiting. Lifecycle
 * callbacks pause, resume and release the video players that ItemAdapter keeps in its static list,
 * and swipes reported by the adapter are saved as analytics nodes.
 */
package com.meldatra.flower.ui.destiny;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import androidx.recyclerview.widget.PagerSnapHelper;

import com.aliyun.player.AliPlayer;
import com.funnychat.mask.R;
import com.google.gson.Gson;
import com.meldatra.flower.http.model.AnchorCardInfo;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.presenter.destiny.IUserDetailListView;
import com.meldatra.flower.presenter.destiny.UserDetailListPresenter;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.util.SpUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class UserDetailListActivity extends MvpActivity<IUserDetailListView, UserDetailListPresenter> implements
        IUserDetailListView, ListAdapter.SwipeListener {

    @BindView(R.id.rv_list)
    public RecyclerView rvList;

    @BindView(R.id.iv_back)
    public ImageView ivBack;

    public List<String> userIds;
    public ListAdapter adapter;

    public HashMap<String, AnchorCardInfo> anchorCardInfos = new HashMap<>();

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initViews() {
        ivBack.setOnClickListener(v -> finish());
        // The list extra is required: the adapter and indexOf below use it without a null check.
        userIds = getIntent().getStringArrayListExtra("list");
        String targetId = getIntent().getStringExtra("user_id");
        String json = getIntent().getStringExtra("json");
        // The target's card is cached before the adapter exists, so the row shown first binds at
        // once instead of showing loading.
        AnchorCardInfo anchorCardInfo = new Gson().fromJson(json, AnchorCardInfo.class);
        anchorCardInfos.put(targetId, anchorCardInfo);
        adapter = new ListAdapter(UserDetailListActivity.this, userIds,
                anchorCardInfos, this::preloadAround);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        new PagerSnapHelper().attachToRecyclerView(rvList);
        rvList.setAdapter(adapter);
        // indexOf gives -1 when the target is not in the list; the list then starts at the top.
        int index = userIds.indexOf(targetId);
        if (index >= 0) {
            rvList.scrollToPosition(index);
        }
        // 首次进入时显示滑动引导
        if (!SpUtils.getInstance().getBoolean("anchor_detail_list_guide_" + CommonUtils.getLoginUserId(), false)) {
            SpUtils.getInstance().putBoolean("anchor_detail_list_guide_" + CommonUtils.getLoginUserId(), true);
            ViewStub vs_guide = findViewById(com.meldatra.flower.R.id.vs_guide);
            View guideView = vs_guide.inflate();
            guideView.setOnTouchListener((v, event) -> {
                guideView.setVisibility(View.GONE);
                return true;
            });
        }

        adapter.setOnSwipeListener(this);
    }

    /**
     * With i = 1 and 2 this covers two rows on each side. For example, position 0 in a list of 5
     * checks rows 1 and 2, and position 3 checks rows 1, 2 and 4. Only ids with no cached card are
     * requested.
     */
    private void preloadAround(int position) {
        for (int i = 1; i < 3; i++) {
            int aheadIndex = position - i;
            int afterIndex = position + i;
            if (aheadIndex >= 0) {
                String targetId = userIds.get(aheadIndex);
                if (anchorCardInfos.get(targetId) == null) {
                    presenter.loadAnchorCardInfo(targetId);
                }
            }
            if (afterIndex < userIds.size()) {
                String targetId = userIds.get(afterIndex);
                if (anchorCardInfos.get(targetId) == null) {
                    presenter.loadAnchorCardInfo(targetId);
                }
            }
        }
    }

    /**
     * Releases every player that is still referenced, then empties the static list, all before
     * super.onDestroy. Each call is wrapped so that one failing player does not stop the rest.
     */
    @Override
    public void onDestroy() {
        if (!ItemAdapter.players.isEmpty()) {
            for (WeakReference<AliPlayer> weakReference : ItemAdapter.players) {
                try {
                    if (weakReference.get() != null) {
                        weakReference.get().release();
                    }
                } catch (Exception e) {
                    LogUtils.log("StopAllVideos", e.getMessage());
                }
            }
            ItemAdapter.players.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses rather than releases, so the players are still there for onResume.
        super.onPause();
        if (!ItemAdapter.players.isEmpty()) {
            for (WeakReference<AliPlayer> weakReference : ItemAdapter.players) {
                try {
                    if (weakReference.get() != null) {
                        weakReference.get().pause();
                    }
                } catch (Exception e) {
                    LogUtils.log("StopAllVideos", e.getMessage());
                }
            }
        }
    }

    /**
     * The first onResume after creation is skipped. Later ones resume the videos of the list's
     * first attached child.
     */
    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            return;
        }
        View child = rvList.getChildAt(0);
        if (child == null) {
            return;
        }
        RecyclerView.ViewHolder holder = rvList.getChildViewHolder(child);
        if (holder instanceof ListAdapter.ListHolder) {
            ((ListAdapter.ListHolder) holder).resumeVideos();
        }
    }

    @NonNull
    @Override
    public UserDetailListPresenter createPresenter() {
        return new UserDetailListPresenter();
    }

    @Override
    public int getLayoutId() {
        return com.meldatra.flower.R.layout.activity_user_detail_list;
    }

    @Override
    public IUserDetailListView initActionBar() {
        return this;
    }

    @Override
    public void onAnchorCardInfoLoaded(String userId, AnchorCardInfo anchorCardInfo) {
        anchorCardInfos.put(userId, anchorCardInfo);
        int index = userIds.indexOf(userId);
        // Only the row recorded by adapter.getCurrentPosition() is redrawn. Any other loaded card
        // stays in the map and appears when its row is next bound.
        if (index == adapter.getCurrentPosition()) {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onSwipeUp() {
        saveNode("主播信息", "【主播信息】上滑");
    }

    @Override
    public void onSwipeDown() {
        saveNode("主播信息", "【主播信息】下滑");
    }
}
