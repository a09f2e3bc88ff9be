/*
 * Presents an incoming paid chat order from a ChatInvitingMsg in a dialog the user cannot cancel,
 * offering reject and answer buttons. show() and dismiss() report to ChatInvitingStore, and a
 * SafeHandler message posted in onCreate closes the dialog when the invite's remaining time runs
 * out. Reject and accept each send a request for the invite's channel behind a loading dialog. A
 * successful accept opens an audio or video order call in the owning activity.
 */
package com.meldatra.flower.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.annotation.NonNull;

import com.meldatra.flower.App;
import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.ChatInvitingMsg;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.One2OneChannelInfo;
import com.meldatra.flower.widget.UserIconView;

import lib.app.core.dialog.BaseDialog2;
import lib.app.core.dialog.LoadingDialog;
import com.meldatra.flower.http.ApiException;
import lib.app.core.http.ApiObserver;
import e.y.a.g.ApiTransformer;
import lib.app.core.http.HttpClient;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.utils.ToastUtils;
import lib.app.core.util.TextGradientUtils;
import app.shared.common.util.NumberFormatUtils;
import com.meldatra.flower.util.ResourceUtils;
import core.app.common.utils.SafeHandler;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.util.ChatInvitingStore;
import lib.app.core.widget.SafeClickListener;

public class GetOrderDialog extends BaseDialog2 implements SafeHandler.HandleMessageListener {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.uiv_icon)
    public UserIconView uivIcon;
    @BindView(com.funnychat.mask.R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.iv_order_type_icon)
    public ImageView ivOrderTypeIcon;
    @BindView(R.id.tv_order_type)
    public TextView tvOrderType;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.iv_hang_up)
    public ImageView ivHangUp;
    @BindView(R.id.iv_anwser)
    public ImageView ivAnwser;

    /**
     * Both fields must be filled in, normally by create(), before show(), because onCreate and the
     * request callbacks use them without null checks.
     */
    public ChatInvitingMsg chatInvitingMsg;
    public BaseActivity activity;

    /**
     * Built together with the dialog, with this dialog as its message listener; it carries the
     * timeout message posted in onCreate.
     */
    public SafeHandler handler = new SafeHandler(this);

    public static GetOrderDialog create(BaseActivity activity, ChatInvitingMsg chatInvitingMsg) {
        GetOrderDialog orderDialog = new GetOrderDialog(activity);
        orderDialog.activity = activity;
        orderDialog.chatInvitingMsg = chatInvitingMsg;

        return orderDialog;
    }

    public GetOrderDialog(Context context) {
        super(context);
    }

    public GetOrderDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GetOrderDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    public void show() {
        super.show();
        // Tells the shared invite store the dialog is on screen after the base show has run.
        ChatInvitingStore.getInstance().onDialogShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every close path, including closeDialog and the timeout, goes through this override, so
        // the store is told about each dismissal.
        ChatInvitingStore.getInstance().onDialogDismiss();
    }

    @Override
    @SuppressLint("CheckResult")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Not cancelable, so the back key and outside touches do nothing. Only the close button, a
        // reject, a successful accept or the timeout end the dialog.
        setCancelable(false);

        setContentView(R.layout.dialog_get_order);
        ButterKnife.bind(this);

        ivClose.setOnClickListener(v -> {
            closeDialog();
        });

        tvUserName.setText(chatInvitingMsg.getNickname());

        switch (chatInvitingMsg.getVipType()) {
            case 0:
                uivIcon.setVipAvatarFrame(R.mipmap.vip_sliver_avatar_icon);
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.c232323));
                break;
            case 1:
                uivIcon.setVipAvatarFrame(R.mipmap.vip_gold_avatar_icon);
                TextGradientUtils.setGradientColor(tvUserName, ResourceUtils.getColor(R.color.cea7119), ResourceUtils.getColor(R.color.cffbb30));
                break;
            default:
                uivIcon.hideAvatarFrame();
                tvUserName.setTextColor(ResourceUtils.getColor(R.color.c232323));
        }

        uivIcon.setUserIcon(chatInvitingMsg.getAvatar());

        // chatType 0 is audio; every other value is treated as video here and in acceptOrder.
        boolean audioChat = chatInvitingMsg.getChatType() == 0;

        ivOrderTypeIcon.setImageResource(audioChat ? R.mipmap.order_type_audio : R.mipmap.order_type_video);

        tvOrderType.setText(String.format(ResourceUtils.getString(R.string.ta_want_type_chat_with_u), audioChat ? "语音" : "视频"));

        // The price is formatted by NumberFormatUtils and then placed into the per-minute string.
        tvOrderPrice.setText(String.format(ResourceUtils.getString(R.string.num_score_per_minute), NumberFormatUtils.format(chatInvitingMsg.getPrice())));

        // The cast applies before the multiplication, so the millisecond value is computed in
        // long. For example, 15 seconds remaining posts message 0 after 15000 ms.
        handler.sendEmptyMessageDelayed(0, (long) chatInvitingMsg.getTimeRemaining() * 1000);

        ivHangUp.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                rejectOrder();
            }
        });

        ivAnwser.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                acceptOrder();
            }
        });

    }

    /**
     * Removes every pending handler message after dismissing, so the timeout cannot fire on a
     * dialog that is already closed.
     */
    private void closeDialog() {
        dismiss();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Whether the reject request succeeds or fails, the dialog closes; a failure is only logged.
     * Only a success sets the app-wide rejected flag and asks the activity to show its pending
     * dialog.
     */
    private void rejectOrder() {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        addDisposable(ApiTransformer.transform(HttpClient.getInstance().rejectChatInvite(chatInvitingMsg.getChannelId())).subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
            @Override
            public void onFailure(ApiException e) {
                loadingDialog.dismiss();
                closeDialog();
                LogUtils.error(e.getErrorMessage());
            }

            @Override
            public void onSuccess(HttpBaseModel<Object> objectHttpBaseModel) {
                App.getInstance().setOrderRejected(true);
                loadingDialog.dismiss();
                closeDialog();
                activity.showPendingDialog();
            }
        }));
    }

    /**
     * On failure the error is toasted and the dialog stays open. On success the channel info gets
     * the peer's user id and role 3. The activity then starts the audio or video order call with
     * the caller's avatar, nickname and price, and only after that do both dialogs close.
     */
    private void acceptOrder() {
        LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        addDisposable(ApiTransformer.transform(HttpClient.getInstance().acceptChatInvite(chatInvitingMsg.getChannelId())).subscribeWith(new ApiObserver<HttpBaseModel<One2OneChannelInfo>>() {
            @Override
            public void onFailure(ApiException e) {
                loadingDialog.dismiss();
                ToastUtils.getInstance().show(e.getErrorMessage());
            }

            @Override
            public void onSuccess(HttpBaseModel<One2OneChannelInfo> one2OneChannelInfoHttpBaseModel) {
                One2OneChannelInfo channelInfo = one2OneChannelInfoHttpBaseModel.getData();
                channelInfo.setTargetUserId(chatInvitingMsg.getUserId());
                channelInfo.setRole(3);

                if (chatInvitingMsg.getChatType() == 0) {
                    RouterUtils.startAudioOrderCall(activity, channelInfo, chatInvitingMsg.getAvatar(), chatInvitingMsg.getNickname(), chatInvitingMsg.getPrice());
                } else {
                    RouterUtils.startVideoOrderCall(activity, channelInfo, chatInvitingMsg.getAvatar(), chatInvitingMsg.getNickname(), chatInvitingMsg.getPrice());
                }

                loadingDialog.dismiss();
                closeDialog();
            }
        }));
    }

    /**
     * Only what == 0, the timeout posted in onCreate, is handled; other messages are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                closeDialog();
                break;
        }
    }

    /**
     * Callback type that hands a non-null GetOrderDialog to its implementer.
     */
    public interface OrderDialogListener {
        public void onDialogReady(@NonNull GetOrderDialog getOrderDialog);
    }
}
