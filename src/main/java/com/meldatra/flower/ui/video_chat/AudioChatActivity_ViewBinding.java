/*
 * Fills 29 view fields of an AudioChatActivity from its layout and clears them again, following
 * ButterKnife's Unbinder contract. The constructor resolves each id under a root view, checks the
 * result against the expected widget class and writes it straight into the activity's fields,
 * which therefore cannot be private. unbind reverses this by setting the same fields to null, and
 * after that the binding refuses any further call. No listeners are installed here, so all click
 * handling for these views has to be wired in the activity itself.
 */
package com.meldatra.flower.ui.video_chat;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.UserIconView;
import com.meldatra.flower.widget.VipView;
import com.meldatra.flower.widget.VolumeControllerView;
import com.meldatra.flower.widget.videochat_message.VideoChatMessageView;

public class AudioChatActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null means the binding has already been cleared.
     */
    public AudioChatActivity target;

    @UiThread
    public AudioChatActivity_ViewBinding(AudioChatActivity target) {
        // Delegates with the decor view as root, so lookups cover the whole window; the activity's
        // layout must already be attached.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AudioChatActivity_ViewBinding(AudioChatActivity target, View source) {
        // Set before any lookup, so if a required view is missing the resulting exception leaves
        // target set while the fields are only partly filled.
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is not found under
        // source or the view is not of the given class, and the quoted string names the field in
        // that message. Lookups run top to bottom, so a failure leaves every later field
        // unassigned.
        target.rlCallingActionHolder = Utils.findRequiredViewAsType(source, R.id.rl_calling_action_holder, "field 'rlCallingActionHolder'", RelativeLayout.class);
        target.rlBeCallingActionHolder = Utils.findRequiredViewAsType(source, R.id.rl_be_calling_action_holder, "field 'rlBeCallingActionHolder'", RelativeLayout.class);
        target.clChatingActionHolder = Utils.findRequiredViewAsType(source, R.id.cl_chating_action_holder, "field 'clChatingActionHolder'", ConstraintLayout.class);
        target.tvChatingTimer = Utils.findRequiredViewAsType(source, R.id.tv_chating_timer, "field 'tvChatingTimer'", TextView.class);
        target.ivHangUp = Utils.findRequiredViewAsType(source, R.id.iv_hang_up, "field 'ivHangUp'", ImageView.class);
        target.ivSilence = Utils.findRequiredViewAsType(source, R.id.iv_silence, "field 'ivSilence'", ImageView.class);
        target.ivCancelCalling = Utils.findRequiredViewAsType(source, R.id.iv_cancel_calling, "field 'ivCancelCalling'", ImageView.class);
        target.ivCancelBeCalling = Utils.findRequiredViewAsType(source, R.id.iv_cancel_be_calling, "field 'ivCancelBeCalling'", ImageView.class);
        target.ivAnwserBeCalling = Utils.findRequiredViewAsType(source, R.id.iv_anwser_be_calling, "field 'ivAnwserBeCalling'", ImageView.class);
        target.tvTargetUserName = Utils.findRequiredViewAsType(source, R.id.tv_target_user_name, "field 'tvTargetUserName'", TextView.class);
        target.ivTargetVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_target_vip_icon, "field 'ivTargetVipIcon'", ImageView.class);
        target.rlUserInfoHolder = Utils.findRequiredViewAsType(source, R.id.rl_user_info_holder, "field 'rlUserInfoHolder'", RelativeLayout.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.uivCallingUserIcon = Utils.findRequiredViewAsType(source, R.id.uiv_calling_user_icon, "field 'uivCallingUserIcon'", UserIconView.class);
        target.uivBeCallingUserIcon = Utils.findRequiredViewAsType(source, R.id.uiv_be_calling_user_icon, "field 'uivBeCallingUserIcon'", UserIconView.class);
        target.tvCallingUserName = Utils.findRequiredViewAsType(source, R.id.tv_calling_user_name, "field 'tvCallingUserName'", TextView.class);
        target.ivCallingVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_calling_vip_icon, "field 'ivCallingVipIcon'", ImageView.class);
        target.tvBeCallingUserName = Utils.findRequiredViewAsType(source, R.id.tv_be_calling_user_name, "field 'tvBeCallingUserName'", TextView.class);
        target.ivBeCallingVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_be_calling_vip_icon, "field 'ivBeCallingVipIcon'", ImageView.class);
        target.ivVideoChatGift = Utils.findRequiredViewAsType(source, R.id.iv_video_chat_gift, "field 'ivVideoChatGift'", ImageView.class);
        // Unlike the other lookups, this id comes from a fully qualified R class in another
        // package rather than the imported one, so the layout must contain that class's
        // vv_vip_level id.
        target.vvVipLevel = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.vv_vip_level, "field 'vvVipLevel'", VipView.class);
        target.ivVideoChatRecharge = Utils.findRequiredViewAsType(source, R.id.iv_video_chat_recharge, "field 'ivVideoChatRecharge'", ImageView.class);
        target.tvBalanceNotice = Utils.findRequiredViewAsType(source, R.id.tv_balance_notice, "field 'tvBalanceNotice'", TextView.class);
        target.vcImChatView = Utils.findRequiredViewAsType(source, R.id.vc_im_chat_view, "field 'vcImChatView'", VideoChatMessageView.class);
        target.ivImChat = Utils.findRequiredViewAsType(source, R.id.iv_im_chat, "field 'ivImChat'", ImageView.class);
        target.vcvVolumeController = Utils.findRequiredViewAsType(source, R.id.vcv_volume_controller, "field 'vcvVolumeController'", VolumeControllerView.class);
        target.tvCallingAudioPrice = Utils.findRequiredViewAsType(source, R.id.tv_calling_audio_price, "field 'tvCallingAudioPrice'", TextView.class);
        target.ivVideoChatTopic = Utils.findRequiredViewAsType(source, R.id.iv_video_chat_topic, "field 'ivVideoChatTopic'", ImageView.class);
        // Binds the stub itself; a ViewStub removes itself from its parent when inflated, so this
        // field still points at the stub and not at the inflated content.
        target.vsTopicHolder = Utils.findRequiredViewAsType(source, R.id.vs_topic_holder, "field 'vsTopicHolder'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the field be cleared first while the activity's fields can still be
        // reached through it.
        AudioChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is reset here, so a field added to one list must
        // be added to the other as well.
        target.rlCallingActionHolder = null;
        target.rlBeCallingActionHolder = null;
        target.clChatingActionHolder = null;
        target.tvChatingTimer = null;
        target.ivHangUp = null;
        target.ivSilence = null;
        target.ivCancelCalling = null;
        target.ivCancelBeCalling = null;
        target.ivAnwserBeCalling = null;
        target.tvTargetUserName = null;
        target.ivTargetVipIcon = null;
        target.rlUserInfoHolder = null;
        target.tvFollow = null;
        target.uivCallingUserIcon = null;
        target.uivBeCallingUserIcon = null;
        target.tvCallingUserName = null;
        target.ivCallingVipIcon = null;
        target.tvBeCallingUserName = null;
        target.ivBeCallingVipIcon = null;
        target.ivVideoChatGift = null;
        target.vvVipLevel = null;
        target.ivVideoChatRecharge = null;
        target.tvBalanceNotice = null;
        target.vcImChatView = null;
        target.ivImChat = null;
        target.vcvVolumeController = null;
        target.tvCallingAudioPrice = null;
        target.ivVideoChatTopic = null;
        target.vsTopicHolder = null;
    }
}
