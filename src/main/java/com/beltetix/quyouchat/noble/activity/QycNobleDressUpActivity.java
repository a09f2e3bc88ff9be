/*
 * Lets the user pick a chat background or a chat bubble from a two-column grid, switching between
 * the two lists with tabs that share one RecyclerView. onCreate wires the views, creates one
 * adapter per list, shows the bubble tab and asks the server for the current dress data;
 * bindDressData then fills both lists and marks the items whose ids match the ones in use. Tapping
 * an item goes through selectDress, which sends an open request and, on success, records the new
 * id and tells the matching adapter which position is chosen. A result code of 100 instead offers
 * a dialog that leads to the noble center.
 */
package com.beltetix.quyouchat.noble.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.ChatDressUp;
import com.beltetix.quyouchat.bean.ChatDressUpHttpResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.noble.adapter.ChatBgAdapter;
import com.beltetix.quyouchat.noble.adapter.ChatBubbleAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QycNobleDressUpActivity extends BaseActivity {

    private TextView bgTabText;
    private View bgTabLine;
    private TextView bubbleTabText;
    private View bubbleTabLine;
    private RecyclerView recyclerView;
    private ChatBgAdapter bgAdapter;
    private ChatBubbleAdapter bubbleAdapter;

    /**
     * Ids currently in use, first taken from the dress data and then updated after each successful
     * open request; selectDress compares against them to reject picking the same item again.
     */
    private int selectedBgId;
    private int selectedBubbleId;

    /**
     * These lists are handed to the adapters once and later filled in place by bindDressData, so
     * the adapters see the new items after notifyDataSetChanged; assigning new list objects would
     * leave the adapters on the old, empty ones.
     */
    private List<ChatDressUp> bgList = new ArrayList<>();
    private List<ChatDressUp> bubbleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noble_dress_up);
        // The back button only finishes the activity; its click is wrapped by DotOnclickListener
        // and forwarded to onBackClick.
        findViewById(R.id.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackClick(view);
            }
        }));

        TextView topTitleTv = findViewById(R.id.top_title);
        recyclerView = findViewById(R.id.activity_noble_dress_up_recyclerview);
        topTitleTv.setText("聊天装扮");
        bgTabText = findViewById(R.id.activity_noble_dress_up_bg_tv);
        bgTabLine = findViewById(R.id.activity_noble_dress_up_bg_line);
        bubbleTabText = findViewById(R.id.activity_noble_dress_up_bubble_tv);
        bubbleTabLine = findViewById(R.id.activity_noble_dress_up_bubble_line);

        findViewById(R.id.activity_noble_dress_up_bg).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBgTabClick(view);
            }
        }));
        findViewById(R.id.activity_noble_dress_up_bubble).setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBubbleTabClick(view);
            }
        }));

        // Two columns per row, so the even/odd position test in the decoration below tells the
        // left column from the right.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(10.0F);
                outRect.bottom = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(5.0F);
                // Even positions sit in the left column and get 20dp outside and 8dp toward the
                // middle; odd positions mirror that, e.g. position 3 gets left 8dp and right 20dp,
                // so the gap between columns totals 16dp, with 10dp above and 5dp below every
                // item.
                if (parent.getChildLayoutPosition(view) % 2 == 0) {
                    outRect.left = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(20.0F);
                    outRect.right = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(8.0F);
                } else {
                    outRect.left = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(8.0F);
                    outRect.right = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(20.0F);
                }
            }
        });
        bgAdapter = new ChatBgAdapter(bgList);
        bgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onBgItemClick(adapter, view, position);
            }
        });
        bubbleAdapter = new ChatBubbleAdapter(bubbleList);
        bubbleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onBubbleItemClick(adapter, view, position);
            }
        });
        // Must run after both adapters exist because it attaches one of them; the bubble tab is
        // therefore the one shown first.
        switchTab(false);

        // Both lists stay empty until this request succeeds and bindDressData fills them.
        requestDressData();
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onBgTabClick(View view) {
        switchTab(true);
    }

    private void onBubbleTabClick(View view) {
        switchTab(false);
    }

    private void onBgItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Both the item's id and its adapter position go to selectDress; the position is kept so
        // the adapter can mark that row once the server confirms.
        ChatDressUp bg = (ChatDressUp) adapter.getItem(position);
        selectDress(true, bg.getId(), position);
    }

    private void onBubbleItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChatDressUp bubble = (ChatDressUp) adapter.getItem(position);
        selectDress(false, bubble.getId(), position);
    }

    private void switchTab(boolean isBgTab) {
        if (isBgTab) {
            // Switching tabs only recolours the labels, toggles the underlines and swaps the
            // adapter; no data is reloaded, and each adapter keeps its own list and selection.
            bgTabText.setTextColor(getResources().getColor(R.color.black_light_333333));
            bubbleTabText.setTextColor(getResources().getColor(R.color.color_grey_999999));
            bgTabLine.setVisibility(View.VISIBLE);
            bubbleTabLine.setVisibility(View.GONE);
            recyclerView.setAdapter(bgAdapter);
        } else {
            bubbleTabText.setTextColor(getResources().getColor(R.color.black_light_333333));
            bgTabText.setTextColor(getResources().getColor(R.color.color_grey_999999));
            bubbleTabLine.setVisibility(View.VISIBLE);
            bgTabLine.setVisibility(View.GONE);
            recyclerView.setAdapter(bubbleAdapter);
        }
    }

    private void requestDressData() {
        HashMap<String, String> params = CommonUtils.getBaseParams();
        HttpClient.request(ApiUrls.buildUrl("/nobility/chatDressData"), params,
                new HttpCallback(ChatDressUpHttpResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // Only a result of 1 with non-null data is bound; any other result is
                        // dropped silently, while a transport failure shows the network error
                        // toast.
                        if (response.getResult() == 1) {
                            ChatDressUpHttpResponse dressUpHttpResponse =
                                    (ChatDressUpHttpResponse) response;
                            if (dressUpHttpResponse.getData() != null) {
                                ChatDressUpHttpResponse.ChatDressBean data =
                                        dressUpHttpResponse.getData();
                                bindDressData(data);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        CommonUtils.showNetworkError();
                    }
                });
    }

    private void bindDressData(ChatDressUpHttpResponse.ChatDressBean data) {
        // The server arrays are copied into temporary lists, their select flags are set, and only
        // then are they appended to the adapter lists.
        List<ChatDressUp> bgTemp = new ArrayList<>(data.getBg_arr());
        List<ChatDressUp> bubbleTemp = new ArrayList<>(data.getBubbles_arr());
        selectedBgId = data.getChat_bg_id();
        selectedBubbleId = data.getBubbles_id();

        // Every item is marked or unmarked by comparing its id with the id the server reports as
        // in use, so select flags already present in the response are overwritten.
        for (ChatDressUp bg : bgTemp) {
            if (bg.getId() == data.getChat_bg_id()) {
                bg.setSelect(true);
            } else {
                bg.setSelect(false);
            }
        }

        for (ChatDressUp bg : bubbleTemp) {
            if (bg.getId() == data.getBubbles_id()) {
                bg.setSelect(true);
            } else {
                bg.setSelect(false);
            }
        }
        bubbleList.addAll(bubbleTemp);
        bgList.addAll(bgTemp);

        // Both adapters are notified even though only one is attached, so the hidden tab is
        // current when it is switched to.
        bgAdapter.notifyDataSetChanged();
        bubbleAdapter.notifyDataSetChanged();
    }

    private void selectDress(boolean isBg, int id, int position) {
        // A tap on the item already in use is rejected locally with a toast, and no request is
        // sent.
        if (isBg) {
            if (id == selectedBgId) {
                CommonUtils.showToast("选择重复");
                return;
            }
        } else if (id == selectedBubbleId) {
            CommonUtils.showToast("选择重复");
            return;
        }
        HashMap<String, String> params = CommonUtils.getBaseParams();
        // The request names the category and the chosen id; for a bubble with id 7 the base params
        // get type=bubbles and dress_id=7 added.
        if (isBg) {
            params.put("type", "chatBg");
        } else {
            params.put("type", "bubbles");
        }
        params.put("dress_id", id + "");

        HttpClient.request(ApiUrls.buildUrl("/nobility/openChatDress"), params,
                new HttpCallback(HttpBaseResponse.class) {
                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        // isBg, id and position are captured by this callback, so the stored id
                        // and the adapter's chosen row change only after the server returns 1.
                        if (response.getResult() == 1) {
                            if (isBg) {
                                selectedBgId = id;
                                bgAdapter.selectItem(position);
                            } else {
                                selectedBubbleId = id;
                                bubbleAdapter.selectItem(position);
                            }
                            CommonUtils.showToast(response.getMsg());
                        } else if (response.getResult() == 100) {
                            ConfirmDialog confirmDialog = new ConfirmDialog(QycNobleDressUpActivity.this);
                            confirmDialog.setCanceledOnTouchOutside(true);
                            confirmDialog.setContent(response.getMsg());
                            confirmDialog.setNegativeButton("再想想", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.setPositiveButton("马上开通", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onOpenVipClick(confirmDialog, v);
                                }
                            });
                            confirmDialog.show();
                        } else {
                            // Any other result code only shows the server message, and the
                            // selection stays as it was.
                            CommonUtils.showToast(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        CommonUtils.showNetworkError();
                    }
                });
    }

    /**
     * 跳转开通页面并关闭弹窗
     */
    private void onOpenVipClick(ConfirmDialog confirmDialog, View v) {
        Navigator.openNobleCenter(QycNobleDressUpActivity.this);
        confirmDialog.dismiss();
    }
}
