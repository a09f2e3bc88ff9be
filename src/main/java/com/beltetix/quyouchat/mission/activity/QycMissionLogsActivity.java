/*
 * Lists the current user's mission log records, fetched from the server, in a RecyclerView, and
 * lets each row start a call or open the other user's profile. onCreate builds an adapter over the
 * logItems list and only then calls loadLogs. A successful response with data goes to showLogs,
 * which refills that same list in place and appends one footer item. The adapter's type factory
 * maps each entry to either the row layout or the footer layout, and that choice also picks the
 * view holder.
 */
package com.beltetix.quyouchat.mission.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.MissionLogsResponse;
import com.beltetix.quyouchat.bean.recyclerview.BetterViewHolder;
import com.beltetix.quyouchat.bean.recyclerview.ListTypeFactory;
import com.beltetix.quyouchat.bean.recyclerview.RecyclerViewMainAdapter;
import com.beltetix.quyouchat.bean.recyclerview.SimpleVisitable;
import com.beltetix.quyouchat.bean.recyclerview.Visitable;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.im.chat.ChatHelper;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QycMissionLogsActivity extends BaseActivity {
    
    /**
     * Shown while there are log rows; showLogs hides it and shows emptyView when the server
     * returns none.
     */
    private RecyclerView logsList;
    
    /**
     * The same list instance is handed to the adapter in onCreate, so showLogs must mutate it in
     * place rather than replace it.
     */
    private List<Visitable> logItems;
    
    private View emptyView;
    
    /**
     * Created in onCreate; showLogs calls notifyDataSetChanged on it, so data must not arrive
     * before onCreate has run.
     */
    private RecyclerViewMainAdapter adapter = null;
    
    private void loadLogs() {
        // Only the common base parameters are sent; no paging or filter values are added.
        HashMap<String, String> params = CommonUtils.getBaseParams();
        HttpClient.request(ApiUrls.getUrl(""), params, new HttpCallback(MissionLogsResponse.class) {
            @Override
            public void onFailure(Throwable t) {
                // A network failure only shows a toast, so the list and empty view stay as
                // onCreate left them: list visible, empty view hidden.
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }
            
            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Only result 1 counts as success; any other code shows the server's message and
                // leaves the screen unchanged.
                if (response.getResult() == 1) {
                    MissionLogsResponse logsResponse = (MissionLogsResponse) response;
                    // A success with null data skips showLogs entirely, so the empty view is not
                    // shown in that case.
                    if (logsResponse.getData() != null) {
                        showLogs(logsResponse.getData());
                    }
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }
    
    private void showLogs(List<MissionLogsResponse.MissionLog> items) {
        // A null or empty list shows the empty view and hides the list, without clearing logItems.
        if (items == null || items.size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            logsList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            logsList.setVisibility(View.VISIBLE);
            // Clearing first replaces any earlier load rather than appending to it; for 3 logs the
            // list ends up with 4 items, the footer at index 3.
            logItems.clear();
            logItems.addAll(items);
            // footer item at the end of the list
            logItems.add(new SimpleVisitable());
            adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_logs);
        ((TextView) findViewById(R.id.top_title)).setText("");
        findViewById(R.id.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }));
        logsList = (RecyclerView) findViewById(R.id.mission_logs_listview);
        logsList.setLayoutManager(new LinearLayoutManager(this));
        logItems = new ArrayList<>();
        // Each view type is a layout resource id, so the factory's type result also serves as the
        // layout the adapter inflates.
        adapter = new RecyclerViewMainAdapter(new ListTypeFactory() {
            @Override
            public BetterViewHolder onCreateViewHolder(View itemView, int type) {
                if (type == R.layout.mission_logs_item_layout) {
                    return new MissionLogViewHolder(itemView);
                } else if (type == R.layout.mission_logs_item_bottom) {
                    return new FooterViewHolder(itemView);
                }
                // Not reached for entries from this screen, since type() below only ever returns
                // these two layouts.
                return null;
            }
            
            @Override
            public int type(Visitable visitable) {
                // Anything that is not a MissionLog, including the SimpleVisitable footer, gets
                // the bottom layout.
                if (visitable instanceof MissionLogsResponse.MissionLog) {
                    return R.layout.mission_logs_item_layout;
                } else {
                    return R.layout.mission_logs_item_bottom;
                }
            }
        }, logItems);
        logsList.setAdapter(adapter);
        emptyView = findViewById(R.id.mission_logs_empty);
        // Initial state before any response: the list is visible and the empty view hidden, so a
        // failed or empty-data load leaves a blank list.
        emptyView.setVisibility(View.GONE);
        logsList.setVisibility(View.VISIBLE);
        
        loadLogs();
    }
    
    public class MissionLogViewHolder extends BetterViewHolder {
        
        private SimpleDraweeView avatar;
        private TextView nickname;
        private TextView time;
        private TextView button;
        private View line;
        
        MissionLogViewHolder(View itemView) {
            super(itemView, null);
            avatar = itemView.findViewById(R.id.mission_logs_item_appafce);
            nickname = itemView.findViewById(R.id.mission_logs_item_nickname);
            time = itemView.findViewById(R.id.mission_logs_item_time);
            button = (TextView) itemView.findViewById(R.id.mission_logs_item_btn);
            line = itemView.findViewById(R.id.mission_logs_item_line);
        }
        
        @Override
        public void bindItem(Visitable visitable, int position) {
            // The cast holds because only MissionLog entries are mapped to this holder's layout by
            // type().
            final MissionLogsResponse.MissionLog log = (MissionLogsResponse.MissionLog) visitable;
            ImageLoader.loadImage(avatar, log.getAppface());
            nickname.setText(log.getNickname());
            time.setText(log.getEtime());
            // Type 3 gets one background drawable and every other type another; the click handler
            // below uses the same test to choose audio versus video.
            if (log.getType() == 3) {
                button.setText("");
                button.setBackgroundResource(R.drawable.shape_rect_corners_50_5289f7);
            } else {
                button.setText("");
                button.setBackgroundResource(R.drawable.shape_rect_corners_50_ff3473);
            }
            button.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 3 starts an audio call and any other type starts a video call to the
                    // logged user.
                    CallType2 callType = log.getType() == 3 ? CallType2.AUDIO : CallType2.VIDEO;
                    ChatHelper.startCall(QycMissionLogsActivity.this, log.getUid(), null, log.getNickname(), callType, "");
                }
            }));
            if (position == logItems.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // The whole row opens the user's profile; the button inside it starts the call
            // instead.
            itemView.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openUserInfo(QycMissionLogsActivity.this, log.getUid(), log.getAppface(), "");
                }
            }));
        }
        
    }
    
    class FooterViewHolder extends BetterViewHolder {
        FooterViewHolder(View itemView) {
            super(itemView, null);
        }
        
        @Override
        public void bindItem(Visitable visitable, int position) {
        
        }
    }
    
}
