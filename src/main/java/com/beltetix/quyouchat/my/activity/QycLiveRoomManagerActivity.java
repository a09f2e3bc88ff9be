/*
 * Manages the current user's own live room through two pages in a ViewPager: page 0 lists the
 * room's admins, and page 1 lists chat-muted users. Pull-to-refresh on each page calls
 * loadManageList or loadChatList. Their callbacks refill listData or chatData, notify the adapter,
 * and pick the content, empty or error state through finishRefresh. Tapping a row's photo opens
 * the user's profile. Tapping its remove button opens a confirm dialog; confirming checks the
 * network, calls removeAdmin or unbanChatUser, and on success drops the row by uid. Page selection
 * drives switchTab, which restyles the two tab headers and records the active page in currentTab.
 */
package com.beltetix.quyouchat.my.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.base.ui.view.scrollview.SmoothLinearLayoutManager;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SimpleSmartRefreshLayout;
import com.beltetix.quyouchat.base.ui.view.smartrefresh.SmartRefreshHelper;
import com.beltetix.quyouchat.bean.LiveManageBean;
import com.beltetix.quyouchat.bean.http.LiveChatResponse;
import com.beltetix.quyouchat.bean.http.LiveManageResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.common.utils.NetworkUtils;
import com.beltetix.quyouchat.my.adapter.LiveManageAdapter;
import com.beltetix.quyouchat.common.ui.adapter.BottomPagerAdapter;
import com.beltetix.quyouchat.mystery.dialog.MysteryTipDialog;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播管理
 */
public class QycLiveRoomManagerActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private RelativeLayout backView;
    /**
     * Starts at -1 so the first switchTab(0) call in setupData is not skipped by the equality
     * guard in switchTab.
     */
    private int currentTab = -1;
    private LayoutInflater inflater;
    // 管理员列表
    private LinearLayout listTabLayout;
    private TextView listTabText;
    private TextView listCountText;
    private TextView listTabLine;
    private SimpleSmartRefreshLayout listRefreshLayout;
    private LiveManageAdapter listAdapter;
    private RecyclerView listRecyclerView;
    private List<LiveManageBean> listData = new ArrayList<LiveManageBean>();
    // 聊天列表
    private LinearLayout chatTabLayout;
    private TextView chatTabText;
    private TextView chatTabLine;
    private SimpleSmartRefreshLayout chatRefreshLayout;
    private LiveManageAdapter chatAdapter;
    private RecyclerView chatRecyclerView;
    private ViewPager viewPager;
    private ConfirmDialog confirmDialog;
    private List<LiveManageBean> chatData = new ArrayList<LiveManageBean>();
    /**
     * Chat list page number, 1-based. A refresh resets it to 1 and load-more increments it before
     * the request. A failed load-more decrements it again, so it always names the last page that
     * loaded successfully.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.live_room_manager_layout);
        inflater = LayoutInflater.from(this);
        initView();
        setupData();
    }

    /**
     * 初始化数据
     */
    private void setupData() {
        listTabLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        chatTabLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // currentTab is still -1 here, so the count text is not bolded yet; the switchTab(0) call
        // on the next line bolds it together with the admin tab label.
        updateCountText(0, 0);
        switchTab(0);
        SmartRefreshHelper.setup(listRefreshLayout);
        SmartRefreshHelper.setup(chatRefreshLayout);
    }

    /**
     * 修改管理员人数
     *
     * @param used 已使用数量
     * @param max  管理员最大位数
     */
    private void updateCountText(int used, int max) {
        // The format string receives the used count and the maximum, for example 2 and 5, in that
        // order.
        String desc = String.format(getResources().getString(StringRes.live_manage_list_set), used, max);
        listCountText.setText(desc);
        // setText just above replaced any span with plain text, so the bold style must be
        // reapplied whenever the admin tab is the active one.
        if (currentTab == 0) {
            setBoldText(listCountText, true);
        }
    }

    /**
     * tab切换
     */
    private void switchTab(int index) {
        // Reselecting the active page does nothing, which avoids restyling the headers twice.
        if (index == currentTab) {
            return;
        }
        currentTab = index;
        if (index == 0) {
            listTabText.setTextColor(getResources().getColor(ColorRes.black));
            listTabLine.setVisibility(View.VISIBLE);
            setBoldText(listTabText, true);
            setBoldText(listCountText, true);
            listCountText.setTextColor(getResources().getColor(ColorRes.black));
            chatTabText.setTextColor(getResources().getColor(ColorRes.gray_99));
            chatTabLine.setVisibility(View.INVISIBLE);
            setBoldText(chatTabText, false);
        } else {
            listTabText.setTextColor(getResources().getColor(ColorRes.gray_99));
            listTabLine.setVisibility(View.INVISIBLE);
            setBoldText(listTabText, false);
            // The count text belongs to the admin tab header, so it is dimmed and un-bolded
            // together with the tab label.
            setBoldText(listCountText, false);
            listCountText.setTextColor(getResources().getColor(ColorRes.gray_99));
            chatTabText.setTextColor(getResources().getColor(ColorRes.black));
            chatTabLine.setVisibility(View.VISIBLE);
            setBoldText(chatTabText, true);
        }
    }

    /**
     * 设置加粗字体
     */
    private void setBoldText(TextView textView, boolean flag) {
        // Takes the current text as a plain string, which drops any earlier spans, then covers the
        // whole length with one StyleSpan. It must therefore run after the text is set, and any
        // later setText removes the style again.
        String text = textView.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        if (flag) {
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

    /**
     * 页面初始化
     */
    private void initView() {
        titleView = findViewById(IdRes.top_title);
        backView = findViewById(IdRes.top_back);
        titleView.setText(getString(StringRes.live_manage_title));
        backView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // 初始化管理员列表view
        listTabLayout = findViewById(IdRes.live_room_manager_list_layout);
        listTabText = findViewById(IdRes.live_room_manager_list);
        listCountText = findViewById(IdRes.live_room_manager_list_num);
        listTabLine = findViewById(IdRes.live_room_manager_list_line);
        // 初始化聊天列表view
        chatTabLayout = findViewById(IdRes.live_room_manager_chat_list_layout);
        chatTabText = findViewById(IdRes.live_room_manager_chat_list);
        chatTabLine = findViewById(IdRes.live_room_manager_chat_list_line);
        // 下拉刷新
        listRefreshLayout = (SimpleSmartRefreshLayout) inflater.inflate(LayoutRes.live_room_manager_list, null);
        // The admin list has only pull-to-refresh and no load-more, because each request returns
        // the whole list.
        listRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadManageList();
            }
        });
        listRecyclerView = listRefreshLayout.getRecyclerView();
        listRecyclerView.setLayoutManager(new SmoothLinearLayoutManager(QycLiveRoomManagerActivity.this));
        // listData is passed to the adapter. Later code changes listData in place (clear, addAll,
        // remove) and then calls notifyDataSetChanged on listAdapter.
        listAdapter = new LiveManageAdapter(true, true, listData, QycLiveRoomManagerActivity.this);
        listRecyclerView.setAdapter(listAdapter);
        listAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == IdRes.live_manage_list_item_photo) {
                    // position indexes listData directly, so listData must stay in step with what
                    // the adapter shows.
                    openUserProfile(listData.get(position));
                } else if (view.getId() == IdRes.live_manage_list_item_remove) {
                    showRemoveConfirm(true, position);
                }
            }
        });
        //聊天
        chatRefreshLayout = (SimpleSmartRefreshLayout) inflater.inflate(LayoutRes.live_room_chat_list, null);
        chatRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to page 1 makes appendChatPage clear the old rows before adding the
                // fresh first page.
                page = 1;
                loadChatList();
            }
        });
        chatRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number moves forward before the request; onFailure in loadChatList
                // rolls it back.
                page++;
                loadChatList();
            }
        });
        chatRecyclerView = chatRefreshLayout.getRecyclerView();
        chatRecyclerView.setLayoutManager(new SmoothLinearLayoutManager(QycLiveRoomManagerActivity.this));
        chatAdapter = new LiveManageAdapter(true, false, chatData, QycLiveRoomManagerActivity.this);
        chatRecyclerView.setAdapter(chatAdapter);
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == IdRes.live_manage_list_item_photo) {
                    openUserProfile(chatData.get(position));
                } else if (view.getId() == IdRes.live_manage_list_item_remove) {
                    showRemoveConfirm(false, position);
                }
            }
        });
        //viewpage
        ArrayList<View> list = new ArrayList<View>();
        // The order of these pages sets the indexes used elsewhere: 0 is the admin list and 1 is
        // the chat list. switchTab, onClick and finishRefresh all use the same indexes.
        list.add(listRefreshLayout);
        list.add(chatRefreshLayout);
        viewPager = findViewById(IdRes.live_room_manager_viewpager);
        viewPager.setAdapter(new BottomPagerAdapter(list));
        viewPager.addOnPageChangeListener(new QycLiveRoomManagerActivity.PageChangeListener());
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // The tab headers only move the ViewPager; the header styling follows through
        // onPageSelected, so tapping and swiping both end in switchTab.
        int id = v.getId();
        if (id == IdRes.live_room_manager_list_layout) {
            viewPager.setCurrentItem(0);
        } else if (id == IdRes.live_room_manager_chat_list_layout) {
            viewPager.setCurrentItem(1);
        } else if (id == IdRes.top_back) {
            finish();
        }
    }

    /**
     * Only onPageSelected acts, forwarding the new page index to switchTab; scroll progress and
     * state changes are ignored.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {
        }

        @Override
        public void onPageSelected(int i) {
            switchTab(i);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * 加载管理员
     */
    private void loadManageList() {
        HashMap<String, String> params = CommonUtils.createParams();
        // The room id is the logged-in user's uid, so this screen always manages the user's own
        // room.
        params.put("roomid", "" + AppSession.getInstance().getUid());
        HttpClient.request(ApiUrls.buildUrl("/live/admin/get"), params, new HttpCallback(LiveManageResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                // Shows the error state on the admin page and ends the refresh with a failure
                // flag.
                finishRefresh(0, 2);
                listRefreshLayout.finishRefresh(false);
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Runs first on every successful response, whatever its result code, since the
                // admin list has no further pages.
                listRefreshLayout.finishRefreshWithNoMoreData();
                if (response.getResult() == 1) {
                    LiveManageResponse liveResponse = (LiveManageResponse) response;
                    if (liveResponse.getData() != null) {
                        // The list, the used count and the maximum count all come from the same
                        // data object.
                        handleListResult(liveResponse.getData().getList(), liveResponse.getData().getUsed(), liveResponse.getData().getMax());
                    } else {
                        finishRefresh(0, 1);
                    }
                }
            }
        });
    }

    /**
     * 管理员列表请求结果处理
     *
     * @param list 数据列表
     * @param num1 管理员人数
     * @param num2 管理员最大人数
     */
    private void handleListResult(List<LiveManageBean> list, int num1, int num2) {
        // The old rows are cleared first. A null or empty list then shows the empty state, yet the
        // count text is still updated with the numbers from the server.
        listData.clear();
        if (list != null && list.size() > 0) {
            finishRefresh(0, 0);
            listData.addAll(list);
        } else {
            finishRefresh(0, 1);
        }
        listAdapter.notifyDataSetChanged();
        // 修改显示人数
        updateCountText(num1, num2);
    }

    /**
     * 加载聊天禁言列表
     */
    private void loadChatList() {
        HashMap<String, String> params = CommonUtils.createParams();
        // Sends the current page number; page 1 is the first page.
        params.put("page", "" + page);
        params.put("roomid", "" + AppSession.getInstance().getUid());
        HttpClient.request(ApiUrls.buildUrl("/live/chat/getList"), params, new HttpCallback(LiveChatResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                // If page 1 fails, the page shows the error state. If a later page fails, page is
                // decremented: for example, a failed page 3 sets page back to 2, so the next
                // load-more asks for page 3 again.
                if (page == 1) {
                    finishRefresh(1, 2);
                    chatRefreshLayout.finishRefresh(false);
                } else {
                    page--;
                    chatRefreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // Stays false when the result code is not 1 or the data is null, so those
                // responses end the refresh or load-more with no more data.
                boolean isHasMore = false;
                if (response.getResult() == 1) {
                    LiveChatResponse liveResponse = (LiveChatResponse) response;
                    if (liveResponse.getData() != null) {
                        isHasMore = appendChatPage(liveResponse.getData().getList());
                    }
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
                if (page == 1) {
                    if (isHasMore) {
                        chatRefreshLayout.finishRefresh();
                    } else {
                        chatRefreshLayout.finishRefreshWithNoMoreData();
                    }
                    // After the first page, the page shows the empty state if chatData has no rows
                    // and the content state otherwise.
                    finishRefresh(1, chatData.size() <= 0 ? 1 : 0);
                } else {
                    if (isHasMore) {
                        chatRefreshLayout.finishLoadMore();
                    } else {
                        chatRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    /**
     * 添加聊天列表数据
     *
     * @param list 新数据
     * @return 是否可能还有下一页
     */
    private boolean appendChatPage(List<LiveManageBean> list) {
        // On page 1 the old rows are cleared before appending, so a refresh replaces the list
        // instead of adding to it.
        if (page == 1) {
            chatData.clear();
            chatAdapter.notifyDataSetChanged();
        }
        if (list != null && list.size() > 0) {
            chatData.addAll(list);
            chatAdapter.notifyDataSetChanged();
            if (page == 1) {
                finishRefresh(1, 0);
            }
            // A full page of 10 or more rows means another page may exist: 10 rows returns true,
            // and 7 rows returns false.
            return list.size() < 10 ? false : true;
        } else {
            return false;
        }
    }

    /**
     * 移除聊天室禁言
     *
     * @param uid 用户id
     */
    private void unbanChatUser(final int uid, int mystery) {
        HashMap<String, String> params = CommonUtils.createParams();
        params.put("tuid", "" + uid);
        params.put("roomid", "" + AppSession.getInstance().getUid());
        params.put("mystery", "" + mystery);
        HttpClient.request(ApiUrls.buildUrl("/live/chat/unbanChat"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                // A null response or a result code other than 1 falls to the toast branch.
                if (response != null && response.getResult() == 1) {
                    CommonUtils.showToast("操作成功");
                    removeChatItem(uid);
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * 罢免管理员
     *
     * @param uid 用户id
     */
    private void removeAdmin(final int uid) {
        HashMap<String, String> params = CommonUtils.createParams();
        params.put("target_uid", "" + uid);
        params.put("roomid", "" + AppSession.getInstance().getUid());
        HttpClient.request(ApiUrls.buildUrl("/live/admin/remove"), params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                if (response != null && response.getResult() == 1) {
                    CommonUtils.showToast("操作成功");
                    removeListItem(uid);
                } else {
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * 页面数据刷新完毕，页面展示处理
     *
     * @param index 0 管理员列表 | 1 聊天列表
     * @param pos   0 有数据 | 1 空数据 | 2 数据加载错误
     */
    private void finishRefresh(int index, int pos) {
        if (index == 0) {
            if (pos == 0) {
                listRefreshLayout.showContent();
            } else if (pos == 1) {
                listRefreshLayout.showEmpty();
            } else if (pos == 2) {
                listRefreshLayout.showError();
            }
        } else if (index == 1) {
            if (pos == 0) {
                chatRefreshLayout.showContent();
            } else if (pos == 1) {
                chatRefreshLayout.showEmpty();
            } else if (pos == 2) {
                chatRefreshLayout.showError();
            }
        }
    }

    /**
     * 罢免列表中删除item
     */
    private void removeListItem(int uid) {
        // Removes the first row whose uid matches. The break is required, because continuing a
        // for-each loop after remove would throw ConcurrentModificationException.
        for (LiveManageBean data : listData) {
            if (data.getUid() == uid) {
                listData.remove(data);
                listAdapter.notifyDataSetChanged();
                break;
            }
        }
        // When the last admin is removed, the list view is hidden and the empty state is shown.
        if (listData.size() <= 0) {
            listRecyclerView.setVisibility(View.GONE);
            finishRefresh(0, 1);
        }
    }

    /**
     * 禁言列表中删除item
     */
    private void removeChatItem(int uid) {
        // Same first-match removal as removeListItem; the break again prevents the for-each loop
        // from going on after the list has changed.
        for (LiveManageBean data : chatData) {
            if (data.getUid() == uid) {
                chatData.remove(data);
                chatAdapter.notifyDataSetChanged();
                break;
            }
        }
        // When the last muted user is removed, the list view is hidden and the empty state is
        // shown.
        if (chatData.size() <= 0) {
            chatRecyclerView.setVisibility(View.GONE);
            finishRefresh(1, 1);
        }
    }

    /**
     * 展示罢免提示弹窗
     *
     * @param isFromList true: 罢免管理员  false:从聊天禁言移除
     * @param position   罢免｜移除的position
     */
    private void showRemoveConfirm(boolean isFromList, int position) {
        // The clicked position is turned into its data bean here, so the later remove call matches
        // rows by uid rather than by a position that may have shifted.
        if (isFromList) {
            showConfirmDialog(1, "确定撤销该管理员?", listData.get(position));
        } else {
            showConfirmDialog(2, "确定移除?", chatData.get(position));
        }
    }

    /**
     * 展示确认取消框
     */
    private void showConfirmDialog(final int type, String message, final LiveManageBean data) {
        // A new dialog is built on each call. The field keeps the latest one so that both button
        // handlers can dismiss it.
        confirmDialog = new ConfirmDialog(QycLiveRoomManagerActivity.this);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setMessage(message);
        confirmDialog.setPositiveButton(getResources().getString(StringRes.btn_ok), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirmRemove(type, data, v);
            }
        });
        confirmDialog.setNegativeButton(getResources().getString(StringRes.btn_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelDialog(v);
            }
        });
        confirmDialog.show();
    }

    /**
     * 取消确认退出对话框
     */
    private void onCancelDialog(View v) {
        confirmDialog.dismiss();
    }

    /**
     * 罢免称员
     *
     * @param type     1: 罢免管理员 2: 聊天列表移除
     */
    private void onConfirmRemove(int type, LiveManageBean liveData, View v) {
        confirmDialog.dismiss();
        // The dialog is always dismissed first. A network type of -1 is treated as offline, and in
        // that case no request is sent.
        if (NetworkUtils.getNetworkType(QycLiveRoomManagerActivity.this) == -1) {
            CommonUtils.showToast("网络不稳定");
        } else {
            if (type == 1) {
                removeAdmin(liveData.getUid());
            } else {
                unbanChatUser(liveData.getUid(), liveData.getMystery());
            }
        }
    }

    /**
     * 进入用户主页
     *
     * @param liveData 数据实体
     */
    private void openUserProfile(LiveManageBean liveData) {
        // Rows with mystery equal to 1 show a tip dialog instead of opening the profile page.
        if (liveData.getMystery() == 1) {
            MysteryTipDialog tipDialog = new MysteryTipDialog(QycLiveRoomManagerActivity.this);
            tipDialog.show();
        } else {
            Navigator.openUserSpace(QycLiveRoomManagerActivity.this, "" + liveData.getUid(), liveData.getAppface(), "直播间管理");
        }
    }

}
