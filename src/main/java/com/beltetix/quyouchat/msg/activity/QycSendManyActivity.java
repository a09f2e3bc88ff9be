/*
 * Lets the user type one message and forward it to a list of friends passed in through start.
 * start packs a SessionCustomization and a serializable friend list into the intent and launches
 * the screen for a result. onCreate inflates the layout, and initView either finishes at once when
 * the list is missing or shows a recipient summary and builds an InputPanel. The panel calls back
 * into this activity as its ModuleProxy. sendMessage forwards the composed message to each
 * qualifying recipient, reports RESULT_OK, notifies the server and closes. Back presses and taps
 * on the title area first collapse the panel.
 */
package com.beltetix.quyouchat.msg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.avchat.agora.core.CallType2;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.Friends;
import com.beltetix.quyouchat.im.session.action.CustomAction;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.bean.EnergyQMDBean;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tendcloud.dot.DotOnclickListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 群发消息界面
 */
public class QycSendManyActivity extends BaseActivity implements View.OnClickListener, ModuleProxy {

    private TextView titleTextView, titleView, contentView;
    private View titleParentView, backView;
    private Container container;
    private SessionCustomization customization;
    protected InputPanel inputPanel;
    /**
     * Recipients taken from the intent; assigned only when the list extra is present, and iterated
     * by sendMessage.
     */
    private List<Friends> friends;

    private void initView() {
        titleTextView = findViewById(IdRes.top_title);
        titleTextView.setText("群发");
        backView = findViewById(IdRes.top_back);
        backView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        titleParentView = findViewById(IdRes.activity_send_many_title_parent);
        titleParentView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        titleView = findViewById(IdRes.activity_send_many_title);
        contentView = findViewById(IdRes.activity_send_many_content);
        // When the list extra is absent, the else branch finishes the activity without building
        // the input panel, which leaves inputPanel null.
        List<Friends> list = (List<Friends>) getIntent().getSerializableExtra("list");
        if (list != null) {
            friends = list;
            // A list of 3 friends gives the heading 你将发送消息给3位密友:.
            titleView.setText(String.valueOf("你将发送消息给" + list.size() + "位密友:"));
            StringBuilder builder = new StringBuilder();
            for (Friends friends : list) {
                builder.append(friends.getNickname());
                builder.append("、");
            }
            // Each nickname is followed by 、, so the last character is cut: nicknames A, B and C
            // give A、B、C. An empty list leaves the builder empty and shows an empty string.
            contentView.setText(builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "");
            View rootView = findViewById(IdRes.activity_send_many_parent);
            container = new Container(this, "0", SessionTypeEnum.P2P, this);
            // customization must be read before the panel is built, because buildActions on the
            // following lines filters customization.actions and would return an empty list if this
            // field were still null.
            customization = (com.netease.nim.uikit.api.model.session.SessionCustomization) getIntent().getSerializableExtra("customization");
            // On a first run inputPanel is null, so a new panel is created with the filtered
            // actions; an existing panel is reloaded with the new container and customization
            // instead.
            if (inputPanel == null) {
                inputPanel = new InputPanel(container, rootView, buildActions(), this);
                inputPanel.setCustomization(customization);
            } else {
                inputPanel.reload(container, customization);
            }
            // The panel starts on its send layout with text input.
            inputPanel.showSendLayout();
            inputPanel.switchToTextLayout(true);
        } else {
            finish();
        }
    }

    /**
     * Tells the server the bulk send is finished by posting only the base parameters. The success
     * body is ignored, and no failure handler is overridden here.
     */
    private void notifyMultiSendFinished() {
        HashMap<String, String> parameters = CommonUtils.getBaseParams();
        HttpClient.post(ApiUrls.getUrl("/social/im/send_multi_finish"), parameters, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onSuccess(HttpBaseResponse response) {

            }
        });
    }

    /**
     * 提供一个外部启动的接口
     *
     * @param activity      上下文
     * @param customization 定制类
     */
    public static void start(Activity activity, SessionCustomization customization, List<Friends> list) {
        // The list is cast to Serializable for the extra, so callers must pass a serializable List
        // such as ArrayList or the cast throws. The caller receives the result under request code
        // 100, with RESULT_OK after a send.
        Intent intent = new Intent();
        intent.putExtra("customization", customization);
        intent.putExtra("list", (Serializable) list);
        intent.setClass(activity, QycSendManyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public boolean isLongClickEnabled() {
        // Long clicks are refused while the input panel is recording.
        return !inputPanel.isRecording();
    }

    /**
     * 筛选输入面板可用的操作项。
     */
    protected List<BaseAction> buildActions() {
        // Keeps only the CustomAction and ImageAction entries from the customization, in their
        // original order. A null customization or a null action list yields an empty list.
        List<BaseAction> actions = new ArrayList<>();
        if (customization != null && customization.actions != null) {
            for (BaseAction action : customization.actions) {
                if (action instanceof CustomAction || action instanceof ImageAction) {
                    actions.add(action);
                }
            }
        }
        return actions;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the panel's actions, such as picking an image, receive the results
        // they started.
        inputPanel.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * ***************************** 生命周期 ***************************************
     */

    @Override
    public void onBackPressed() {
        // A back press first collapses the panel. The default back handling runs only when
        // collapse returns false.
        if (!inputPanel.collapse(true)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen; tapping the title area collapses the input panel.
        int id = v.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.activity_send_many_title_parent) {
            shouldCollapseInputPanel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_send_many_layout);
        initView();
    }

    @Override
    protected void onDestroy() {
        // inputPanel is null when initView finished early because the list was missing, hence the
        // check.
        if (inputPanel != null) {
            inputPanel.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        inputPanel.onPause();
    }

    /**
     * ************************************ 发送消息 ****************************************
     */

    @Override
    public boolean sendMessage(IMMessage message, File attachment) {
        // 重置输入框
        inputPanel.resetInputText();
        // 构建消息发送
        for (Friends friend : friends) {
            // Only friends whose getSex() is 1 get a copy. The composed message becomes a forward
            // message addressed to each such uid as a P2P session and is sent with false as the
            // resend flag. With 3 friends, 2 of them with sex 1, two messages go out.
            if (friend.getSex() == 1) {
                IMMessage imMessage = MessageBuilder.createForwardMessage(message, friend.getUid(), SessionTypeEnum.P2P);
                NIMClient.getService(MsgService.class).sendMessage(imMessage, false);
            }
        }
        /// 1、回传数据
        setResult(RESULT_OK);
        /// 2、发送标记，通知服务器，群发完成
        notifyMultiSendFinished();
        /// 3、给予提示
        CommonUtils.showToast("消息已群发成功");
        /// 4、关闭界面
        finish();
        // The steps after sending run right away without waiting for delivery results, and the
        // method then returns false to the panel.
        return false;
    }

    /**
     * The remaining ModuleProxy callbacks are empty here, with three exceptions:
     * getIMEnergyQMDBean returns null, showGiftMsgDialog uses the interface default and isSendMany
     * returns true.
     */
    @Override
    public void showQuweiLayout() {

    }

    @Override
    public void showGiftMsgDialog(String userName, String startText, String endText) {
        ModuleProxy.super.showGiftMsgDialog(userName, startText, endText);
    }

    @Override
    public void sendGiftMessage(String targetUid, int giftCount, int giftCost, String name, int giftId) {

    }

    @Override
    public void updateEnergyQMDBeanCoin(int coins) {

    }

    @Override
    public EnergyQMDBean getIMEnergyQMDBean() {
        return null;
    }

    @Override
    public void startAudioVideoCall(CallType2 callType) {
    }

    @Override
    public void sendMsgSuccess(boolean isSuccess) {

    }

    @Override
    public void setAudioPlayMode() {

    }

    @Override
    public boolean isSendMany() {
        return true;
    }

    @Override
    public void onInputPanelExpand() {

    }

    @Override
    public void shouldCollapseInputPanel() {
        // Collapses the panel with false, unlike onBackPressed, which passes true.
        inputPanel.collapse(false);
    }
}
