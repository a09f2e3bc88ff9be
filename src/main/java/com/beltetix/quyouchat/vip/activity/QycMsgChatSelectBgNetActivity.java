/*
 * Loads the server's background list into a three-column grid, lets the user mark one, and on
 * confirm posts its id to setChatbg, stores the returned URL and closes. The field selectedBgId is
 * shared by the server load, the tap handler, the row binding in the adapter and the OK click. A
 * tap selects a background only once its image is in local storage, downloading it first if
 * needed, and only then is the OK button enabled.
 */
package com.beltetix.quyouchat.vip.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.GridSpacingDecoration;
import com.beltetix.quyouchat.bean.ChatBg;
import com.beltetix.quyouchat.bean.http.ChatBgListResponse;
import com.beltetix.quyouchat.bean.http.StringResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.v.d.ChatBgManager;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QycMsgChatSelectBgNetActivity  extends BaseActivity implements View.OnClickListener {

    private RecyclerView bgList;
    private ChatBgAdapter2 bgAdapter;

    private String toUid;
    private View okButton;

    /**
     * The adapter is built on this same list, and replaceData fills it in place, so the tap
     * handler can index it by adapter position.
     */
    private List<ChatBg> chatBgs = new ArrayList<>();
    /**
     * -1 means nothing is selected; OK is ignored while the value is negative. The value is
     * matched against ChatBg ids.
     */
    private int selectedBgId = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_chat_select_bg_net);
        toUid = getIntent().getStringExtra("toUid");
        initView();
        loadChatBgs();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void updateBgList(List<ChatBg> bgs) {
        bgAdapter.replaceData(bgs);
    }


    private void  loadChatBgs() {

        HashMap<String, String> map = CommonUtils.getCommonParams();
        map.put("touid", toUid);
        HttpClient.post(ApiUrls.buildUrl("/u/member/getChatbg"), map, new HttpCallback(ChatBgListResponse.class) {

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse hr) {
                if (hr.getResult() == 1) {
                    final ChatBgListResponse cr = (ChatBgListResponse) hr;
                    // A missing data object or list leaves the grid unchanged and shows no
                    // message.
                    if (cr.getData() != null && cr.getData().getList() != null) {
                        // The server's index becomes the marked item, since convert compares it
                        // against each id; OK still stays disabled until the user taps a
                        // background.
                        selectedBgId = cr.getData().getIndex();
                        updateBgList(cr.getData().getList());
                    }
                } else {
                    CommonUtils.showToast(hr.getMsg());
                }
            }
        });
    }

    /**
     * The id is sent as a decimal string, for example 7 becomes "7". Without a peer the returned
     * URL becomes the default background.
     */
    private void saveChatBg(final int bgId) {

        HashMap<String, String> params = CommonUtils.getCommonParams();
        if (toUid != null) {
            params.put("touid", toUid);
        }
        params.put("bg", "" + bgId);

        HttpClient.post(ApiUrls.buildUrl("/u/member/setChatbg"), params, new HttpCallback(StringResponse.class) {

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse hr) {
                if (hr.getResult() == 1) {
                    final StringResponse sr = (StringResponse) hr;
                    if (toUid != null)
                        ChatBgManager.saveChatBg(toUid, sr.getData());
                    else
                        ChatBgManager.saveDefaultChatBg(sr.getData());
                    CommonUtils.showToast("聊天背景更换成功");
                    // The screen closes only on success, so after a failure the user can confirm
                    // again.
                    finish();
                } else {
                    CommonUtils.showToast(hr.getMsg());
                }
            }
        });
    }

    public void initView() {

        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText("选择背景图");
        findViewById(R.id.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        bgList = (RecyclerView) findViewById(R.id.net_bg_list);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        bgList.setLayoutManager(layoutManager);
        // The span count passed here matches the grid's three columns.
        bgList.addItemDecoration(new GridSpacingDecoration(3, 0, 5, 5));
        bgAdapter = new ChatBgAdapter2(R.layout.chat_bg_net_item_layout, chatBgs);
        bgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                final ChatBg bg = chatBgs.get(position);
                // Tapping the background that is already selected does nothing.
                if (selectedBgId != bg.getId()) {

                    // 背景图已在本地时直接选中，否则先下载
                    if (!TextUtils.isEmpty(ChatBgManager.isDownloaded(bg.getDownload_url()))) {
                        selectedBgId = chatBgs.get(position).getId();
                        // Rebinds every row so the previously selected row loses its marker and
                        // the new one gains it.
                        adapter.notifyDataSetChanged();
                        okButton.setEnabled(true);
                    } else {
                        loading();
                        // On a failed download only the dialog closes and the selection stays as
                        // it was. On success the item is read again by the captured position.
                        ChatBgManager.download(bg.getDownload_url(), new ChatBgManager.DownloadListener2() {
                            @Override
                            public void onDownloadEnd(boolean success) {
                                dismissProgressDialog();
                                if (success) {
                                    selectedBgId = chatBgs.get(position).getId();
                                    adapter.notifyDataSetChanged();
                                    okButton.setEnabled(true);
                                }
                            }
                        }, toUid, false);
                    }
                }
            }
        });
        bgList.setAdapter(bgAdapter);

        okButton = findViewById(R.id.net_bg_ok);
        okButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        // Stays disabled until a tap succeeds, even when the server load already marked an item.
        okButton.setEnabled(false);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.top_back) {
            finish();
        } else if (i == R.id.net_bg_ok) {
            if (selectedBgId >= 0) {
                saveChatBg(selectedBgId);
            }
        }
    }


    /**
     * As an inner class, it reads the activity's selectedBgId each time a row is bound.
     */
    private class ChatBgAdapter2 extends BaseQuickAdapter<ChatBg, BaseViewHolder> {

        public ChatBgAdapter2(int layoutResId, List<ChatBg> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatBg item) {
            ChatBg bg = item;
            ImageView bgImg = (ImageView) helper.getView(R.id.chat_bg_net_item_img);
            // An item without a preview URL is shown as plain white.
            if (TextUtils.isEmpty(bg.getUrl()))
                ImageLoader.loadColor(bgImg, R.color.white);
            else
                ImageLoader.loadUrl(bgImg, bg.getUrl());

            // In this adapter library, setGone(id, true) makes the view visible, so the cover and
            // check mark appear only on the selected row.
            if (selectedBgId == bg.getId()) {
                helper.setGone(R.id.chat_bg_net_item_cover, true);
                helper.setGone(R.id.chat_bg_net_item_select, true);
            } else {
                helper.setGone(R.id.chat_bg_net_item_cover, false);
                helper.setGone(R.id.chat_bg_net_item_select, false);
            }
        }
    }
}
