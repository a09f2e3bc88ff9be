/*
 * Shows a bottom-docked comment sheet for one sweet circle post and sends the comment to the
 * post's owner as a custom P2P message. onCreate reads position, receiverId and the post JSON from
 * the launching intent. Typing toggles the send button, and tapping it builds the message and
 * calls checkAndSend. checkAndSend asks the server through RechargeHelper.imCheck and dispatches
 * on the result code; only code 1 leads to sendMessageToNim. On a successful send, the handler
 * reports the message through sendMessageKF, returns dynamic_id, msg and position as the activity
 * result, and finishes. Both steps register their own listener on the single shared
 * rechargeHelper, so each listener must be set before the call whose response it handles.
 */
package com.beltetix.quyouchat.sweetcircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.AnimRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.base.ui.view.loading.DialogFactory;
import com.beltetix.quyouchat.base.ui.view.loading.LoadingDialog;
import com.beltetix.quyouchat.bean.sweetcircle.SweetCircleDynamic;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.im.guard.ActionGate;
import com.beltetix.quyouchat.im.message.CustomMessageType;
import com.beltetix.quyouchat.my.view.FriendRequestDialog;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.settings.activity.QycVerifyActivity;
import com.mt.http.net.HttpBaseResponse;
import com.netease.nim.uikit.business.session.helper.MessageContentHelper;
import com.netease.nim.uikit.business.session.helper.RechargeHelper;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tendcloud.dot.DotOnclickListener;

import java.lang.ref.WeakReference;

/**
 * 甜圈评论界面
 */

public class QycSweetCircleCommentActivity extends BaseActivity {
    /**
     * Read from the "receiverId" extra; every check, send and report in this class targets it.
     */
    private String receiverId;
    private ImageView avatarView ;                                                         //对方头像
    protected EditText messageInput;                                                    //消息输入框
    protected TextView sendButton;                                                      //发送消息按钮
    private RechargeHelper rechargeHelper;
    /**
     * Echoed back in the result intent unchanged, and -1 when the launching intent had no
     * "position" extra.
     */
    private int position;
    /**
     * Parsed with Gson from the "sweetCircleDynamic" extra; null when that extra is absent, so
     * every use checks for null.
     */
    private SweetCircleDynamic dynamic;


    /**
     * Runs from onCreate after the window content is set, and before rechargeHelper exists; the
     * helper is only touched once send is tapped.
     */
    private void  initView(){
        avatarView=findViewById(IdRes.im_top_appface);
        messageInput=findViewById(IdRes.editTextMessage);
        sendButton=findViewById(IdRes.buttonSendMessage);
        messageInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, so the button follows the text as it changes.
                updateSendButtonVisibility(messageInput);
            }
        });
        sendButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come too quickly after the previous one are ignored, so one comment is
                // not checked and sent twice.
                if (!DoubleUtils.isFastDoubleClick()){
                    String content = messageInput.getText().toString();
                    // This check uses the raw text, so whitespace counts as content here, although
                    // the button's visibility uses blank-stripped text.
                    if(TextUtils.isEmpty(content)){
                        CommonUtils.showToast("内容不能为空");
                    }else{
                        // The post is embedded in the custom message; dynamic may be null here.
                        IMMessage imMessage=MessageContentHelper.createCustomSweetCircleCommentMessage(receiverId, SessionTypeEnum.P2P, messageInput.getText().toString(),dynamic);
                        checkAndSend(imMessage);
                    }
                }
            }
        }));
    }
    /**
     * 发送之前检查
     */
    private void checkAndSend(final IMMessage message) {
        // The loading dialog is handed to imCheck and is not dismissed anywhere in this class.
        LoadingDialog loadingDialog = DialogFactory.createLoading(this, "", true);
        // Registered before imCheck so the check's response reaches this handler; sendMessageToNim
        // later replaces it.
        rechargeHelper.setRechargeResultListener(new RechargeHelper.RechargeResultListener() {
            @Override
            public void result(HttpBaseResponse response) {
                // A null response is treated as a network failure: the input is cleared and
                // nothing is sent.
                if (response == null) {
                    clearInput();
                    CommonUtils.showToast("您的网络不稳定哟");
                    return;
                }

                // Code 1 allows the send; push is switched off on the message before it goes to
                // the SDK.
                if (response.getResult() == 1) {

                    disablePush(message);
                    sendMessageToNim(message);

                } else if (response.getResult() == -5) {
                    // Server code -5 is passed on to Navigator as the string "5".
                    Navigator.handleResultCode("5");
                } else if (response.getResult() == 12) {
                    // Code 12 opens a FriendRequestDialog for the receiver; it holds the activity
                    // only through a WeakReference.
                    FriendRequestDialog dialog = new FriendRequestDialog(new WeakReference<>(QycSweetCircleCommentActivity.this), receiverId, 2, new FriendRequestDialog.SendSuccessCallback() {
                        @Override
                        public void sendSuccess() {
                            CommonUtils.showToast("");
                        }
                    });
                    dialog.show();

                } else if (response.getResult() == 20) {
                    // Code 20 asks the user to verify; both buttons dismiss first, and only the
                    // positive one opens QycVerifyActivity.
                    final ConfirmDialog dialog = new ConfirmDialog(QycSweetCircleCommentActivity.this);
                    dialog.setContent("为保护账户安全，你需完成芝麻认证/实名认证/视频认证中的任意一项后，才可发送消息。");
                    dialog.setPositiveButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            Intent intent =new Intent(QycSweetCircleCommentActivity.this, QycVerifyActivity.class);
                            startActivity(intent);
                        }
                    });
                    dialog.setNegativeButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (response.getResult() == 34) {
                    // Code 34 is delegated to ActionGate with an empty onAllowed, so the comment
                    // is not resent from here.
                    ActionGate.check(QycSweetCircleCommentActivity.this, new ActionGate.OnGuardAction() {
                        @Override
                        public void onAllowed() {
                        }
                    });
                } else {
                    // Any other code clears the input and shows the server's message; codes -5,
                    // 12, 20 and 34 leave the typed text in place.
                    clearInput();
                    CommonUtils.showToast(response.getMsg());
                }
            }
        });
        // The "feed" argument and the null third argument are passed through to imCheck unchanged.
        rechargeHelper.imCheck(loadingDialog, receiverId, null,message,"feed");
    }
    /**
     * 发送消息到网易云信
     */
    private void sendMessageToNim(final IMMessage message) {

        NIMClient.getService(MsgService.class)
                .sendMessage(message, false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        CommonUtils.showToast("");

                        // Swapping the listener before sendMessageKF means any response delivered
                        // to it is handled here, where only failures show a toast, instead of by
                        // the pre-send handler in checkAndSend.
                        rechargeHelper.setRechargeResultListener(new RechargeHelper.RechargeResultListener() {
                            @Override
                            public void result(HttpBaseResponse baseResponse) {
                                if (baseResponse == null) {
                                    CommonUtils.showToast(getString(StringRes.fail_to_net));
                                } else if (baseResponse.getResult() != 1) {
                                    CommonUtils.showToast(baseResponse.getMsg());
                                }
                            }
                        });
                        CustomMessageType customMessageType = CustomMessageType.from(message);
                        // The report category comes from the message's custom type, mapped by
                        // rechargeHelper.
                        String category = rechargeHelper.getCategory(customMessageType.getType());
                        // The post id is passed only when dynamic is non-null.
                        rechargeHelper.sendMessageKF(receiverId, category, message.getUuid(),message , null,dynamic==null?null:dynamic.getDynamic_id());


                        // dynamic_id is added only when a post was parsed; msg carries the
                        // message's push content, and position echoes the launching extra.
                        Intent intent =new Intent();
                        if(dynamic!=null){
                            intent.putExtra("dynamic_id",dynamic.getDynamic_id());
                        }
                        intent.putExtra("msg",message.getPushContent());
                        intent.putExtra("position",position);
                        setResult(RESULT_OK,intent);
                        // The keyboard is hidden before finish so it does not stay open over the
                        // previous screen.
                        CommonUtils.toggleSoftInput(false, QycSweetCircleCommentActivity.this,messageInput);
                        finish();
                    }

                    @Override
                    public void onFailed(int code) {
                        // Every failure code is logged; only 7101 gets its own toast.
                        Logger.getInstance().debug("onFailed:" + code);
                        // 7101: 已被对方拉黑
                        if (code == 7101) {
                            CommonUtils.showToast("你已被对方拉黑, 不能聊天");
                        } else {
                            CommonUtils.showToast("您的网络不稳定哟");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Exceptions are logged and shown with the same toast as a generic send
                        // failure.
                        Logger.getInstance().error(exception);
                        CommonUtils.showToast("您的网络不稳定哟");
                    }
                });
    }
    @Override
    public void finish() {
        // The sheet is hidden first, so only the closing animation is seen.
        View comment= findViewById(IdRes.sweet_circle_comment_parent);
        comment.setVisibility(View.INVISIBLE);
        super.finish();
        // Called after super.finish so the bottom slide animations replace the default transition.
        overridePendingTransition(AnimRes.push_bottom_in, AnimRes.push_bottom_out);

    }
    @Override
    public boolean isAddView() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back presses go through the overridden finish, so the sheet hides and animates like
        // every other close.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup sits inside the window null check; with no window, none of the fields are
        // initialised.
        Window window =getWindow();
        if(window!=null){
            window.setContentView(LayoutRes.activity_sweet_circle_comment_layout);
            WindowManager.LayoutParams params=window.getAttributes();
            // Full width, content height and bottom gravity together dock the window as a sheet at
            // the bottom of the screen.
            params.width= WindowManager.LayoutParams.MATCH_PARENT;
            params.height= WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(params);
            //使点击外区域可关闭
            setFinishOnTouchOutside(true);
            initView();
            rechargeHelper= new RechargeHelper();
            position=getIntent().getIntExtra("position",-1);
            receiverId=getIntent().getStringExtra("receiverId");
            String content=getIntent().getStringExtra("sweetCircleDynamic");
            // Gson returns null for a null string, which covers a missing extra.
            dynamic=new Gson().fromJson(content, SweetCircleDynamic.class);
            if(dynamic!=null){
                ImageLoader.loadImage(avatarView, dynamic.getAppface());
            }
            // The keyboard is opened and the input focused right away, so the user can type
            // without tapping the field.
            CommonUtils.toggleSoftInput(true, this, messageInput);
            messageInput.requestFocus();
        }
    }

    /**
     * Shows the button only when the text still has content after StringUtil.removeBlanks and the
     * field has focus. For example, "  " becomes "" and hides it, while " hi" shows it. INVISIBLE
     * keeps the button's layout space, so the input row does not shift.
     */
    private void updateSendButtonVisibility(EditText content) {
        String inputContent = content.getText().toString();
        inputContent = StringUtil.removeBlanks(inputContent);
        if (!TextUtils.isEmpty(inputContent) && content.hasFocus()) {
            sendButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.INVISIBLE);
        }
    }

    // 清空输入栏
    public void clearInput() {
        // Called on a null check response and on unhandled server codes; a successful send
        // finishes the screen instead.
        messageInput.setText("");
    }

    public void disablePush(IMMessage imMessage) {
        // A new CustomMessageConfig is set on the message with enablePush false; its other
        // settings are the new object's defaults.
        CustomMessageConfig config = new CustomMessageConfig();
        config.enablePush = false;
        imMessage.setConfig(config);
    }
}
