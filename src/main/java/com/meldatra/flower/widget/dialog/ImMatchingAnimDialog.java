/*
 * Plays a matching animation, then opens a chat with the matched user. onCreate starts the
 * animation, sets the avatar and queues message 0 for two seconds later. handleMessage then swaps
 * the animation for the background and avatar and queues message 1, which a second later opens the
 * chat and closes the dialog. Closing or cancelling clears the queue, so neither step runs
 * afterwards.
 */
package com.meldatra.flower.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.http.model.RandomImMatchInfo;
import com.meldatra.flower.widget.UserIconView;

import shared.app.core.base.BaseDialog;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.CommonUtils;
import com.meldatra.flower.utils.RouterUtils;
import core.app.common.utils.SafeHandler;

public class ImMatchingAnimDialog extends BaseDialog implements SafeHandler.HandleMessageListener {

    @BindView(com.funnychat.mask.R.id.svga_anim)
    public SVGAImageView svgaAnim;

    @BindView(R.id.uiv_icon)
    public UserIconView uivIcon;

    @BindView(R.id.iv_bg)
    public ImageView ivBg;

    @BindView(R.id.iv_close)
    public ImageView ivClose;

    /**
     * Set only by newInstance, as is context. onCreate and the chat step both read them, so create
     * the dialog through newInstance.
     */
    public RandomImMatchInfo matchInfo;
    public Context context;
    /**
     * Drives the two timed steps and calls handleMessage on this dialog.
     */
    public SafeHandler handler = new SafeHandler(this);


    public ImMatchingAnimDialog(Context context) {
        this(context, R.style.DarkBgCommonDialog);
    }

    public ImMatchingAnimDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ImMatchingAnimDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static ImMatchingAnimDialog newInstance(Context context, RandomImMatchInfo matchInfo) {
        ImMatchingAnimDialog dialog = new ImMatchingAnimDialog(context);
        dialog.context = context;
        dialog.matchInfo = matchInfo;
        return dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any what other than 0 takes the chat branch.
        if (msg.what == 0) {
            svgaAnim.stopAnimation();
            svgaAnim.setVisibility(View.GONE);
            ivBg.setVisibility(View.VISIBLE);
            uivIcon.setVisibility(View.VISIBLE);
            // The chat opens one second after the avatar appears, three seconds after onCreate.
            handler.sendEmptyMessageDelayed(1, 1000);
        } else {
            // Passes the matched user's id and nickname, plus the free chat count from the account
            // settings.
            RouterUtils.goToChat(context, matchInfo.getUserId(), matchInfo.getNickname(), AccountManager.getUserSettingInfo().getRandomIMChatFreeNum());
            dismiss();
        }
    }

    @Override
    public void cancel() {
        // Clears both pending steps so a cancelled dialog does not open the chat later.
        handler.removeCallbacksAndMessages(null);
        super.cancel();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A back press cancels through cancel above, which also clears the queued steps.
        setCancelable(true);
        setContentView(R.layout.dialog_im_matching_anim);
        ButterKnife.bind(this);


        svgaAnim.startAnimation();
        uivIcon.setUserIcon(matchInfo.getAvatar());
        handler.sendEmptyMessageDelayed(0, 2000);

        // The close button clears both queued steps itself, because dismiss does not go through
        // cancel.
        ivClose.setOnClickListener(view -> {
            CommonUtils.trackEvent("在线畅聊", "【文字】取消匹配");
            handler.removeCallbacksAndMessages(null);
            dismiss();
        });

    }
}
