/*
 * Shows the previous hour's ranking list together with a bar for the current user's own rank.
 * onCreate finds the views, then loadRankData posts a rank request. On a successful non-empty
 * reply, bindRankData fills the bar and the list; an empty reply shows the empty layout instead.
 * While the user drags the list the bar slides down by its own height, and it slides back when
 * scrolling stops, with showHeader and hideHeader each cancelling the other's running animation
 * first.
 */
package com.beltetix.quyouchat.my.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.RoomRankHttpResponse;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.my.adapter.RankListAdapter;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.session.AppSession;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QycRankLastHourActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView        titleView;
    private ListView        rankList;
    private RankListAdapter rankAdapter;
    private ViewGroup       emptyLayout;
    private ViewGroup       myRankLayout;
    private ImageView       myAvatar;
    private TextView        myValue;
    private TextView        myStar;

    /**
     * Kept as fields so each direction can cancel the other; every call replaces its field with a
     * new set.
     */
    private       AnimatorSet showAnimator;
    private       AnimatorSet hideAnimator;

    /**
     * 显示用户排名条动画
     */
    private void showHeader() {

        // Cancelling stops the hide part-way, and the new animation starts from the bar's current
        // translationY, so an interrupted hide reverses from where it stopped instead of jumping.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }
        if (hideAnimator != null && hideAnimator.isRunning()) {
            return;
        }

        showAnimator = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        if (myRankLayout != null) {
            // Animates from wherever the bar is now back to 0, its laid-out position, over 500 ms.
            Animator animator3 = ObjectAnimator.ofFloat(myRankLayout, "translationY",
                                                        myRankLayout.getTranslationY(), 0);
            animatorList.add(animator3);
        }

        showAnimator.setDuration(500);
        showAnimator.playTogether(animatorList);
        showAnimator.start();

    }

    /**
     * 隐藏用户排名条动画
     */
    private void hideHeader() {
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
        if (showAnimator != null && showAnimator.isRunning()) {
            return;
        }
        hideAnimator = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        if (myRankLayout != null) {
            // The target is the bar's full height, pushing it down by exactly its size; for
            // example, a 150 px bar at translationY 0 moves to 150 over 300 ms.
            Animator animator3 = ObjectAnimator.ofFloat(myRankLayout, "translationY", myRankLayout.getTranslationY(),
                                                        myRankLayout.getHeight());
            animatorList.add(animator3);
        }

        hideAnimator.setDuration(300);
        hideAnimator.playTogether(animatorList);
        hideAnimator.start();
    }

    public void initView() {

        backLayout = findViewById(IdRes.top_back);
        titleView = findViewById(IdRes.top_title);
        titleView.setText("上小时女神榜");
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        rankList = findViewById(IdRes.rank_hour_list);

        // A blank footer 60 dp tall adds empty space after the last ranked row.
        View footerView = new View(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ScreenUtil
                .dip2px(60)));

        rankList.addFooterView(footerView);
        rankList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a finger drag hides the bar and only the idle state shows it; a fling
                // leaves the bar as the drag left it.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    hideHeader();
                } else if (scrollState == SCROLL_STATE_IDLE) {
                    showHeader();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
        });

        emptyLayout = findViewById(IdRes.rank_hour_empty);
        myRankLayout = findViewById(IdRes.rank_hour_my);

        myAvatar = findViewById(IdRes.rank_hour_my_img);
        myValue = findViewById(IdRes.rank_hour_my_num);
        myStar = findViewById(IdRes.rank_hour_my_star);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.top_back) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_rank_hour_layout);
        initView();
        loadRankData();
    }

    public void loadRankData() {

        loading();
        HashMap<String, String> params = CommonUtils.getBaseParams();
        // These three fields are added to the shared base parameters to select which ranking the
        // server returns.
        params.put("type", "rcost");
        params.put("daytype", "hour");
        params.put("last", "1");
        HttpClient.post(ApiUrls.getUrl("/rank/getrank"), params,
                                   new HttpCallback(RoomRankHttpResponse.class) {
            @Override
            public void onFailure(Throwable t) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // The cast relies on the callback being built with RoomRankHttpResponse.class;
                // data is read before the result code is checked, and a result other than 1 only
                // dismisses the progress dialog, leaving the views unchanged.
                RoomRankHttpResponse data = ((RoomRankHttpResponse)response);
                RoomRankHttpResponse.RoomRankData stars = data.getData();
                if (response.getResult() == 1) {
                    // A non-empty rank list shows the user's bar and binds the data; a null or
                    // empty list shows the empty layout and hides the bar.
                    if (stars != null && stars.getRank() != null && stars
                            .getRank().size() > 0) {
                        emptyLayout.setVisibility(View.GONE);
                        myRankLayout.setVisibility(View.VISIBLE);
                        bindRankData(stars);

                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                        myRankLayout.setVisibility(View.GONE);
                    }
                    dismissProgressDialog();
                } else {
                    dismissProgressDialog();

                }

            }
        });

        // A fallback that dismisses the progress dialog 5 s after the request is sent, whether or
        // not a callback already did; the no-argument Handler uses the calling thread's looper,
        // which is the main thread when onCreate calls this.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dismissProgressDialog();
            }
        }, 5000);
    }

    public void bindRankData(RoomRankHttpResponse.RoomRankData data) {
        myValue.setText(String.valueOf("上小时魅力  " + data.getMy_value()));
        // 头像
        ImageLoader.loadImage(myAvatar,
                                  data.getMy_appface());
        // A positive rank is shown as HTML with the number colored; for example, my_rank 3 gives 排
        // 3 位 with the 3 in #ff5676, while zero or a negative rank shows 未上榜.
        if (data.getMy_rank() > 0) {
            myStar.setText(Html.fromHtml("排 <font color='#ff5676'>" + data
                    .getMy_rank() + "</font> 位"));
        } else {
            myStar.setText("未上榜");
        }

        // A new adapter is created on each bind; the last argument is 0 when the session show flag
        // is 1 and 4 otherwise.
        rankAdapter = new RankListAdapter(data.getRank(), this,
                                                       data.getShow_score(),
                                                       AppSession.getInstance().getShowFlag() == 1 ? 0 : 4);
        rankList.setAdapter(rankAdapter);

        // When enabled, the title shows the sum of every entry's value; for example, values 120,
        // 80 and 50 give 上小时女神榜(250). With the setting off, the title keeps the text set in
        // initView.
        if (AppConfig.getInstance().isShowTotal()) {
            int total = 0;
            if (data.getRank() != null && data.getRank()
                    .size() > 0) {
                for (int k = 0; k < data.getRank().size(); k++) {
                    total += data.getRank().get(k).getValue();
                }
            }

            titleView.setText("上小时女神榜(" + total + ")");
        }

    }
}
