/*
 * Shows a paged list of users fetched from "/v1-1/match/my_list" under the title "和我相关", with
 * pull-to-refresh and load-more. The page field is shared by the listeners and the callbacks.
 * Refresh sets it to 1 and load-more increments it; loadUsers sends it, and the response handlers
 * read it to stop the right indicator and to choose between replacing and appending rows. Tapping
 * a row opens that user's page. Tapping the voice area plays the user's voice intro and updates an
 * elapsed-time label. onResume redraws the last tapped row, and onStop stops playback.
 */
package com.beltetix.quyouchat.newlike.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.http.RecommendUserResponse;
import com.beltetix.quyouchat.bean.recommend.RecommendUser;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.audio.player.AudioHelper;
import com.beltetix.quyouchat.discover.audio.AudioPlayer;
import com.beltetix.quyouchat.find.adapter.FindFriendsAdapter;
import com.beltetix.quyouchat.image.CommonUtils;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QycNewLikeMyActivity extends BaseActivity implements View.OnClickListener {
    private FindFriendsAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * This list is given to the adapter when it is built, and the click handlers read rows from it
     * by position.
     */
    private List<RecommendUser> users = new ArrayList<>();
    /**
     * Page number of the latest request, starting at 1.
     */
    private int page = 1;
    /**
     * Row whose voice intro was last tapped; -1 means none is pending a redraw.
     */
    private int playingPosition = -1;

    /**
     * A null list counts as empty. An empty page marks the list as having no more data, and a
     * non-empty page re-enables load-more. Page 1 replaces the rows and later pages append. For
     * example, if page 3 comes back empty, load-more is switched off and the rows stay as they
     * were.
     */
    private void showUsers(List<RecommendUser> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.size() > 0) {
            refreshLayout.resetNoMoreData();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        if (page == 1) {
            adapter.replaceData(list);
        } else {
            adapter.addData(list);
        }
    }

    /**
     * Runs first in both callbacks so the spinner always stops; page tells whether a refresh or a
     * load-more is in flight.
     */
    private void finishRefreshing() {
        if (page == 1) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    private void loadUsers() {
        HashMap<String, String> params = CommonUtils.getCommonParams();
        params.put("page", page + "");
        HttpClient.request(ApiUrls.getUrl("/v1-1/match/my_list"), params, new HttpCallback(RecommendUserResponse.class) {
            @Override
            public void onFailure(Throwable e) {
                finishRefreshing();
                // A failed later page rolls the counter back so the next load-more asks for the
                // same page again. For example, if page 3 fails, page becomes 2 and the next pull
                // requests page 3 again. A failed page 1 stays at 1.
                if (page > 1) {
                    page -= 1;
                }
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse httpBaseResponse) {
                finishRefreshing();
                RecommendUserResponse userResponse = (RecommendUserResponse) httpBaseResponse;
                // Only a result of 1 with non-null data changes the list; anything else just shows
                // the server's message.
                if (httpBaseResponse.getResult() == 1 && userResponse.getData() != null) {
                    showUsers(userResponse.getData().getList());
                } else {
                    CommonUtils.showToast(httpBaseResponse.getMsg());
                }

            }
        });
    }

    public void initView() {

        TextView title = (TextView) findViewById(IdRes.top_title);
        title.setText("和我相关");

        View mBackBtn = findViewById(IdRes.top_back);
        mBackBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        refreshLayout = (SmartRefreshLayout) findViewById(IdRes.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 makes showUsers replace the rows instead of appending them.
                page = 1;
                loadUsers();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The counter is raised before the request, so loadUsers sends the next page
                // number.
                page += 1;
                loadUsers();
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        adapter = new FindFriendsAdapter(users);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of view type 0 open a user page; rows of other types ignore taps.
                int vh = adapter.getItemViewType(position);
                if (vh == 0) {
                    RecommendUser user = users.get(position);
                    Navigator.openUserPage(QycNewLikeMyActivity.this, user.getUid() + "", user.getAppface_webp(), "和我相关页");
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the voice area start playback; other child views are ignored.
                if (view.getId() == IdRes.find_recommend_user_voice_show_layout) {
                    final RecommendUser user = users.get(position);
                    // The duration label is captured here so the tick callback can write into the
                    // row that was tapped.
                    final TextView durationView = (TextView) view.findViewById(IdRes.find_recommend_user_voice_show_length);
                    AudioPlayer.getInstance().play(user.getVoiceintro().getUrl(), user.getVoiceintro().getDuration(),
                            new AudioPlayer.ProgressListener() {
                                @Override
                                public void onPrepare() {
                                    AudioHelper.attach(this);
                                }

                                @Override
                                public void onTick(long millisUntilFinished) {
                                    Logger.getInstance().log("onTick:" + millisUntilFinished + ",name:" + user.getNickname() + ",format:" + TimeUtil.formatTime(user.getVoiceintro().getDuration() - millisUntilFinished));
                                    // The label changes only while its tag is non-null and
                                    // AudioPlayer reports that tag as playing, so a label tied to
                                    // another clip is left alone. The shown time is duration minus
                                    // time remaining; for example, a duration of 15000 with 9000
                                    // remaining formats 6000.
                                    String path = (String) durationView.getTag();
                                    if (path != null && AudioPlayer.getInstance().isPlaying(path)) {
                                        durationView.setText(TimeUtil.formatTime(user.getVoiceintro().getDuration() - millisUntilFinished));
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                    // Remembered so that onResume can redraw this row after the user returns.
                    playingPosition = position;
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == IdRes.top_back) {// 返回
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.fragment_new_nearby_like_layout);
        initView();
        // Must run after initView, because refreshLayout is only assigned there.
        SmartRefreshHelper.setup(refreshLayout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the last tapped voice row once, then clears the marker so later resumes skip it.
        if (adapter != null && playingPosition >= 0) {
            adapter.notifyItemChanged(playingPosition);
            playingPosition = -1;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback stops whenever the activity leaves the screen, which is why onResume redraws
        // the row.
        AudioPlayer.getInstance().stop();
    }
}
