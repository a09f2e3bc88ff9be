/*
 * Shows the medal list for the user whose uid arrives in the "touid" intent extra. loadMedals
 * fetches that user's space data and copies its medal list into honorList, then toggles between
 * the list and the empty view. MedalAdapter renders each medal with an icon built from its hid, a
 * title and a description. For hids 3011 through 3016 it also shows a button that opens the royal
 * event web page. Comparing targetUid with the logged-in uid decides the page title and whether a
 * button to open one's own medals appears; that button starts another instance of this activity
 * with the user's own uid.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.HonorTag;
import com.beltetix.quyouchat.bean.http.like.ToUserRoomInfoResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.live.activity.QycH5WebViewActivity;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的荣誉
 */
public class QycMedalActivity extends BaseActivity {
    private String targetUid;
    private MedalAdapter adapter;
    private List<HonorTag> honorList = new ArrayList<HonorTag>();
    private View emptyView;
    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_medal_layout);
        // The extra may be missing, leaving targetUid null. The ownership checks below guard
        // against null, and a null uid counts as another user's page.
        targetUid = getIntent().getStringExtra("touid");
        TextView title = findViewById(IdRes.top_title);

        View back = findViewById(IdRes.top_back);
        back.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        contentView = findViewById(IdRes.activity_medal_list_layout);
        View jumpToMy = findViewById(IdRes.activity_medal_jump_to_my);
        jumpToMy.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a fresh copy of this screen for the logged-in user. On that copy the
                // ownership check is true, so the jump button is hidden there.
                Intent intent = new Intent(QycMedalActivity.this, QycMedalActivity.class);
                intent.putExtra("touid", "" + AppSession.getInstance().getUid());
                startActivity(intent);
            }
        }));
        ListView listView = (ListView) findViewById(IdRes.activity_medal_list);

        adapter = new MedalAdapter();
        listView.setAdapter(adapter);
        emptyView = findViewById(IdRes.activity_medal_empty);
        View jumpBtn = findViewById(IdRes.activity_medal_jump_btn);
        jumpBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QycMedalActivity.this, QycH5WebViewActivity.class);
                intent.putExtra("title", "贵族中心");
                intent.putExtra("hall_master_data", ApiUrls.buildUrl("/event/royal"));
                startActivity(intent);

            }
        }));
        // The uid is stored as a string extra, so the logged-in uid is turned into a string before
        // comparing.
        if (targetUid != null && targetUid.equals("" + AppSession.getInstance().getUid())) {
            title.setText("我的荣誉");
            jumpToMy.setVisibility(View.GONE);
        } else {
            title.setText("Ta的荣誉");
            jumpToMy.setVisibility(View.VISIBLE);
        }

        // The request runs once per onCreate; there is no refresh control on this screen.
        loadMedals();
    }

    public void loadMedals() {
        HashMap<String, String> param = CommonUtils.createParams();
        // The medals come from the target user's space data, requested by touid.
        param.put("touid", targetUid);
        HttpClient.request(ApiUrls.buildUrl("/v1-1/user/space")
                , param, new HttpCallback(ToUserRoomInfoResponse.class) {
                    @Override
                    public void onFailure(Throwable error) {
                        CommonUtils.showToast(getString(StringRes.fail_to_net));
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // The empty view is shown when the result code is not 1, or when the data,
                        // the honor block or the medal list is null or empty. A network failure
                        // only shows a toast and leaves the views as they are.
                        if (response.getResult() == 1) {
                            ToUserRoomInfoResponse r = (ToUserRoomInfoResponse) response;
                            if (r.getData() != null && r.getData().getHonor() != null && r.getData().getHonor().getMedal() != null
                                    && r.getData().getHonor().getMedal().size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                contentView.setVisibility(View.VISIBLE);
                                // The list is replaced rather than appended, so calling loadMedals
                                // again does not duplicate medals.
                                honorList.clear();
                                honorList.addAll(r.getData().getHonor().getMedal());
                                adapter.notifyDataSetChanged();

                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                contentView.setVisibility(View.GONE);
                            }
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            contentView.setVisibility(View.GONE);
                        }

                    }
                });
    }

    public class MedalAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (honorList == null) {
                return 0;
            }
            return honorList.size();
        }

        @Override
        public Object getItem(int position) {
            return honorList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(QycMedalActivity.this).inflate(LayoutRes.medal_item_layout, null);
                holder.icon = (ImageView) convertView.findViewById(IdRes.medal_item_icon);
                holder.title = (TextView) convertView.findViewById(IdRes.medal_item_title);
                holder.content = (TextView) convertView.findViewById(IdRes.medal_item_content);
                holder.jumpButton = (TextView) convertView.findViewById(IdRes.medal_item_honor_jump);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HonorTag honorTag = honorList.get(position);
            // The icon URL is built from the "medal" category and the medal's hid.
            Glide.with(getApplicationContext())
                    .load(ApiUrls.buildIconUrl("medal", honorTag.getHid())).into(holder.icon);
            // A null title or description is set to an empty string so a recycled row does not
            // keep the text of an earlier medal.
            if (honorTag.getTitle() != null) {
                holder.title.setText(honorTag.getTitle());
            } else {
                holder.title.setText("");
            }
            if (honorTag.getExp() != null) {
                holder.content.setText(honorTag.getExp());
            } else {
                holder.content.setText("");
            }

            // 贵族勋章
            if (honorTag.getHid() >= 3011 && honorTag.getHid() <= 3016) {
                holder.jumpButton.setVisibility(View.VISIBLE);
                if (targetUid != null && targetUid.equals("" + AppSession.getInstance().getUid())) {
                    holder.jumpButton.setText("了解我的特权 >");
                } else {
                    holder.jumpButton.setText("我也想成为贵族 >");
                }
                // The listener is attached again on each bind, so a recycled row always has a
                // working button.
                holder.jumpButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(QycMedalActivity.this, QycH5WebViewActivity.class);
                        intent.putExtra("title", "贵族中心");
                        intent.putExtra("hall_master_data", ApiUrls.buildUrl("/event/royal"));
                        startActivity(intent);

                    }
                }));
            } else {
                // Hiding the button is needed because a recycled row may have shown it for a royal
                // medal earlier.
                holder.jumpButton.setVisibility(View.GONE);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView title;
            TextView content;
            TextView jumpButton;
        }

    }
}
