/*
 * Shows a host's summary screen after a live session ends. onCreate reads the "isVideo" intent
 * extra, wires the views and the contributor adapter, then calls loadTips. loadTips uses that flag
 * to pick one of two stats endpoints. On success, bindTips fills the header, the counters and the
 * gift-contributor list. Tapping a contributor's thanks button opens a chat with that user, back
 * closes the screen, and the customer-service button opens support.
 */
package com.beltetix.quyouchat.room.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.AppRecyclerView;
import com.beltetix.quyouchat.bean.LiveUserPkBean;
import com.beltetix.quyouchat.bean.http.EndLiveTipsResponse;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.noble.NobleResources;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QycMasterLiveEndActivity extends BaseActivity {
    /**
     * Replaced in onCreate before loadTips reads it to choose the request path.
     */
    private boolean isVideo = false;
    private TextView dataView, endTimeView, beanTipsView;
    private ImageView headImage;
    private TextView nicknameView;
    private TextView liveTimeView;
    private TextView beanView;
    private TextView silverBeanView;
    private TextView numView;
    private TextView fansView;
    private TextView payNumView;
    private AppRecyclerView giftList;
    private View emptyView;
    private GiftRankAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_master_live_end);
        // A missing extra counts as a video session, so the "/live/room" endpoint is used.
        isVideo = getIntent().getBooleanExtra("isVideo", true);
        findViewById(IdRes.room_end_live_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            onBackClick(v);
        }));
        headImage = findViewById(IdRes.activity_master_live_end_head);
        nicknameView = findViewById(IdRes.activity_master_live_end_nickname);
        dataView = findViewById(IdRes.activity_master_live_data);
        endTimeView = findViewById(IdRes.activity_master_live_end_time);
        liveTimeView = findViewById(IdRes.room_end_live_time);
        beanView = findViewById(IdRes.room_end_live_bean);
        beanTipsView = findViewById(IdRes.room_end_live_bean_tips);
        silverBeanView = findViewById(IdRes.room_end_live_silver_bean);
        numView = findViewById(IdRes.room_end_live_num);
        fansView = findViewById(IdRes.room_end_live_fans);
        payNumView = findViewById(IdRes.room_end_live_pay_num);
        findViewById(IdRes.room_end_live_kefu).setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
            onKefuClick(v);
        }));
        giftList = findViewById(IdRes.room_end_live_gift_list);
        emptyView = findViewById(IdRes.room_end_live_empty);
        giftList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GiftRankAdapter(new ArrayList<>());
        // Gives every contributor row a 20dp left inset.
        giftList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(20f);
            }
        });
        giftList.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view,int position) {
                // Only the thanks button reacts. convert shows and registers that button only for
                // contributors who are not mystery users, so the chat always opens with a visible,
                // named contributor.
                if (view.getId()==IdRes.item_live_end_gift_con_thanks){
                    LiveUserPkBean bean= (LiveUserPkBean)adapter.getItem(position);
                    ChatHelper.startChat(QycMasterLiveEndActivity.this,bean.getUid(),null,bean.getNickname(),"直播结束页");
                }
            }
        });
        loadTips();
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onKefuClick(View v) {
        Navigator.startCustomerService(this);
    }

    /**
     * Sends the shared base params. A result of 1 with non-null data is bound to the screen, any
     * other result shows the server's message as a toast, and a network failure shows a generic
     * toast.
     */
    public void loadTips() {
        HashMap<String, String> hashMap = CommonUtils.getBaseParams();
        HttpClient.request(ApiUrls.getUrl(isVideo ? "/live/room/on_wheat" : "/live/liveradio/on_wheat"), hashMap, new HttpCallback(EndLiveTipsResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                dismissProgressDialog();
                if (response.getResult() == 1) {
                    EndLiveTipsResponse response1 = (EndLiveTipsResponse) response;
                    if (response1.getData() != null) {
                        EndLiveTipsResponse.EndLiveTips dataBean = response1.getData();
                        if (dataBean != null) {
                            bindTips(dataBean);
                        }
                    }
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });

    }

    // Seconds as mm:ss, from one hour on as HH:mm:ss, capped at 99:59:59
    private String formatTime(int time) {
        // Zero or negative seconds fall through to "00:00".
        if (time > 0) {
            int minute = time / 60;
            // Under an hour the value is shown as minutes and seconds, e.g. 125 gives minute 2,
            // second 5, "02:05".
            if (minute < 60) {
                int second = time % 60;
                return TimeUtil.unitFormat(minute) + ":" + TimeUtil.unitFormat(second);
            }
            // For example, 3725 gives minute 62, hour 1, minute 62 % 60 = 2, second 3725 - 3600 -
            // 120 = 5, "01:02:05".
            int hour = minute / 60;
            // Hour exceeds 99 from 360000 seconds on, which would need three hour digits, so the
            // display is capped instead.
            if (hour > 99)
                return "99:59:59";
            minute = minute % 60;
            int second = time - hour * 3600 - minute * 60;
            return TimeUtil.unitFormat(hour) + ":" +
                    TimeUtil.unitFormat(minute) + ":" +
                    TimeUtil.unitFormat(second);
        }
        return "00:00";
    }

    private void bindTips(EndLiveTipsResponse.EndLiveTips bean) {
        ImageLoader.load(headImage, bean.getAppface());
        nicknameView.setText(bean.getNickname());
        endTimeView.setText(bean.getStart_end_time());
        // An empty or "0" exceed rate shows an encouraging line instead of a comparison.
        if (TextUtils.isEmpty(bean.getExceed_rate()) || "0".equals(bean.getExceed_rate())) {
            dataView.setText("粉丝期待与你下次见面哦～");
        } else {
            // The rate is inserted into the HTML markup as received and coloured by the font tag.
            dataView.setText(Html.fromHtml("本场直播超过了<font color='#FFAB3D'>"+bean.getExceed_rate() + "</font>以上的主播"));
        }
        // The session length goes through formatTime, so it shows as mm:ss or HH:mm:ss.
        String time = formatTime(Integer.valueOf(bean.getLive_time()));
        liveTimeView.setText(time);
        // The improvement tip is shown only when to_improve is 0; any other value hides it.
        if (bean.getTo_improve() == 0) {
            beanTipsView.setVisibility(View.VISIBLE);
        } else {
            beanTipsView.setVisibility(View.GONE);
        }
        // Appending "" turns each count into a string, so setText shows it as text rather than
        // treating a number as a resource id.
        beanView.setText(bean.getCash_num()+"");
        silverBeanView.setText(bean.getGold_num()+"");
        numView.setText(bean.getView_num()+"");
        fansView.setText(bean.getFans_num()+"");
        payNumView.setText(bean.getReward_num()+"");
        // A null or empty rank list shows the empty placeholder and hides the list.
        if (bean.getGift_rank() == null || bean.getGift_rank().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            giftList.setVisibility(View.GONE);
        } else {
            giftList.setNestedScrollingEnabled(true);
            emptyView.setVisibility(View.GONE);
            giftList.setVisibility(View.VISIBLE);
            // setNewData replaces the adapter's starting empty list with the ranked contributors.
            adapter.setNewData(bean.getGift_rank());
        }
    }

    /**
     * Binds each LiveUserPkBean to one contributor row; rows start from an empty list and are
     * filled by bindTips.
     */
    private static class GiftRankAdapter extends BaseQuickAdapter<LiveUserPkBean, BaseViewHolder> {

        public GiftRankAdapter(List<LiveUserPkBean> data) {
            super(LayoutRes.item_live_end_gift_con_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LiveUserPkBean item) {
            ImageLoader.load(helper.getView(IdRes.item_live_end_gift_con_head), item.getAppface());
            helper.setText(IdRes.item_live_end_gift_con_nickname, item.getNickname());
            helper.setText(IdRes.item_live_end_gift_con_score, "贡献了" + item.getScore());
            // The new-fan badge is visible only when new_fans equals 1.
            helper.setGone(IdRes.item_live_end_gift_con_news_fans, item.getNew_fans() == 1);
            //神秘人
            boolean isMistety = NobleResources.isMystery(item.getMystery());
            //性别/财富等级/魅力等级
            helper.setGone(IdRes.item_live_end_gift_con_level, !isMistety);
            // For mystery users the level badge, thanks button and noble icon are all hidden, so
            // their identity details stay out of the row.
            helper.setGone(IdRes.item_live_end_gift_con_thanks, !isMistety);
            helper.setGone(IdRes.item_live_end_gift_con_noble, !isMistety);
            // Mystery rows stop here, so their level and noble views are never set and no thanks
            // click is registered for them.
            if (isMistety)
                return;
            TextView seatView = helper.getView(IdRes.item_live_end_gift_con_level);
            ////性别/财富等级/魅力等级
            CommonUtils.setUserLevel(seatView, item.getSex(), item.getWealth_level(), item.getCharm_level());
            // The noble icon resource is picked from the contributor's nobility level.
            helper.setImageResource(IdRes.item_live_end_gift_con_noble, NobleResources.getNobleIcon(item.getNobility_level()));
            // Routes taps on the thanks button to the activity's onItemChildClick listener.
            helper.addOnClickListener(IdRes.item_live_end_gift_con_thanks);
        }
    }
}
