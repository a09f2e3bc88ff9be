/*
 * Shows a full-width window pinned to the bottom of the screen where the user writes one private
 * text message to a single receiver, either by typing or by filling the input from a downloaded
 * topic list. Two intent extras set the receiver and the starting mode. Sending passes through a
 * chain of listeners that share one RechargeHelper. SendResultListener handles the pre-send check,
 * SendMessageCallback handles the IM send, and RechargeCheckListener handles the follow-up request
 * that closes this screen with RESULT_OK.
 */
package com.beltetix.quyouchat.msg.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.loading.DialogFactory;
import com.beltetix.quyouchat.base.ui.view.loading.LoadingDialog;
import com.beltetix.quyouchat.bean.http.StringListResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.topic.adapter.TopicLibAdapter;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.business.session.helper.RechargeHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class QycIMStrangerScrollMsgActivity extends BaseActivity {

    private ViewGroup topicLayout;
    private EditText inputEdit;
    /**
     * Package-private so the listener classes in this package can read it. It is read once from
     * the "receiverId" extra and used both as the message target and as the target of the pre-send
     * check.
     */
    String receiverId;

    /**
     * Starts with an empty list and is filled by loadTopicLibrary. It keeps a selected position,
     * which is reset to -1 on each reload and set on each row click.
     */
    private TopicLibAdapter topicAdapter;

    /**
     * Starting mode from the "show_type" extra, defaulting to 0. Values other than 0 and 1 change
     * nothing, so the topic panel keeps the visibility set by the layout file.
     */
    private int showType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // All view setup sits inside this check, so without a window no view is bound and the view
        // fields stay null.
        if (window != null) {
            window.setContentView(R.layout.activity_im_stranger_scroll_msg);
            // Width MATCH_PARENT, height WRAP_CONTENT and bottom gravity make the window a sheet
            // along the bottom edge. setAttributes has to follow the edits for them to apply.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
            // Tapping outside the window finishes this activity.
            setFinishOnTouchOutside(true);
            receiverId = getIntent().getStringExtra("receiverId");
            showType = getIntent().getIntExtra("show_type", 0);
            TextView titleTv = findViewById(R.id.view_topic_content_title);
            titleTv.setText("");
            titleTv.setTextSize(16);
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) titleTv.getLayoutParams();
            params1.topMargin = DensityUtil.dp2px(14);
            titleTv.setLayoutParams(params1);
            titleTv.setTextColor(Color.parseColor(""));
            findViewById(R.id.view_topic_tips).setVisibility(View.VISIBLE);

            TextView changeTv = findViewById(R.id.view_topic_change);
            changeTv.setTextColor(Color.parseColor(""));
            View changeIcon = findViewById(R.id.view_topic_change_iv);
            // One listener is shared by the icon and the label, so either one reloads the topic
            // list. Both are wrapped by DotOnclickListener before being set.
            View.OnClickListener clickListener = this::onTopicChangeClick;
            changeIcon.setOnClickListener(DotOnclickListener.getDotOnclickListener(clickListener));
            changeTv.setOnClickListener(DotOnclickListener.getDotOnclickListener(clickListener));

            inputEdit = findViewById(R.id.im_stranger_topic_et);
            TextView sendButton = findViewById(R.id.im_stranger_topic_send);
            sendButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String text = inputEdit.getText().toString();
                    // Only an empty string is rejected. Text made only of spaces passes this check
                    // and is sent.
                    if (TextUtils.isEmpty(text)){
                        CommonUtils.showToast("输入不能为空");
                        return;
                    }
                    // Builds a P2P text message to receiverId. Nothing is sent yet, because
                    // checkAndSendMessage first runs the server check.
                    IMMessage message = MessageBuilder.createTextMessage(receiverId, SessionTypeEnum.P2P, text);
                    checkAndSendMessage(message);
                }
            }));

            topicLayout = findViewById(R.id.im_stranger_topic_layout);
            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) topicLayout.getLayoutParams();
            // Places the topic panel 53dp below the top of its FrameLayout parent.
            params2.topMargin = DensityUtil.dp2px(53);
            topicLayout.setLayoutParams(params2);
            topicLayout.setBackgroundResource(R.drawable.shape_rect_corners_top_16_ddecff);
            //话题
            RecyclerView recyclerView = findViewById(R.id.view_topic_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Each row gets 15dp below it and 26dp on both sides. The top offset stays 0,
                    // so the gap between rows is 15dp.
                    outRect.bottom = DensityUtil.dp2px(15);
                    outRect.left = DensityUtil.dp2px(26);
                    outRect.right = DensityUtil.dp2px(26);
                }
            });
            topicAdapter = new TopicLibAdapter(new ArrayList<>(), 2);
            topicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Items are topic strings. Picking one replaces the whole input text rather
                    // than appending to it, and the full refresh redraws both the old and the new
                    // selected rows.
                    String topic = (String) adapter.getItem(position);
                    inputEdit.setText(topic);
                    topicAdapter.setSelectedPosition(position);
                    topicAdapter.notifyDataSetChanged();
                }
            });
            inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Losing focus hides the keyboard. Gaining focus hides the topic panel, so
                    // typing and picking topics do not show at the same time. The panel does not
                    // come back when focus leaves.
                    if (!b){
                        hideKeyboard();
                    }else {
                        topicLayout.setVisibility(View.GONE);
                    }
                }
            });
            recyclerView.setAdapter(topicAdapter);

            // Mode 0 opens straight into typing, with the panel hidden. Mode 1 shows the panel and
            // fetches its contents.
            if (showType == 0){
                //文字输入
                topicLayout.setVisibility(View.GONE);
                inputEdit.requestFocus();
            }else if (showType == 1){
                //话题
                topicLayout.setVisibility(View.VISIBLE);
                loadTopicLibrary();
            }
        }
    }

    /**
     * Requests the topic list with the common parameters. On success the selection is cleared
     * before the new list replaces the old one, so a stale index cannot point into the new data. A
     * result other than 1, or a null list, leaves the current list as it is. A network failure
     * only shows the generic error.
     */
    private void loadTopicLibrary(){
        HashMap<String, String> params = CommonUtils.getCommonParams();
        HttpClient.request(ApiUrls.buildUrl("/social/topic/topicLibrary"),
                params, new HttpCallback(StringListResponse.class) {
                    @Override
                    public void onFailure(Throwable error) {
                        super.onFailure(error);
                        CommonUtils.showNetError();
                    }

                    @Override
                    public void onSuccess(HttpBaseResponse response) {
                        if (response.getResult() != 1) {
                            return;
                        }
                        StringListResponse stringListResponse = (StringListResponse) response;
                        if (stringListResponse.getData() == null) {
                            return;
                        }
                        topicAdapter.setSelectedPosition(-1);
                        topicAdapter.setNewData(stringListResponse.getData());
                    }
                });
    }

    /**
     * Uses the input's window token, so the keyboard is hidden whichever view holds focus. Nothing
     * happens if the service is unavailable.
     */
    private void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
    }

    private void onTopicChangeClick(View view){
        loadTopicLibrary();
    }

    /**
     * Each send creates a new RechargeHelper. The listener must be set before imCheck, because the
     * check reports its answer through it. The loading dialog is passed to imCheck along with the
     * message.
     */
    private void checkAndSendMessage(IMMessage message){
        RechargeHelper helper = new RechargeHelper();
        final LoadingDialog dialog = DialogFactory.createLoading(this, "", true);
        helper.setRechargeResultListener(new SendResultListener(this, message, helper));
        helper.imCheck(dialog, receiverId, null, message, null);
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the input is still attached to a window.
        hideKeyboard();
        super.onDestroy();
    }
}
