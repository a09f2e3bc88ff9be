/*
 * Fills 32 view fields of a VideoChatActivity from its layout and clears them again, following
 * ButterKnife's Unbinder contract. The constructor resolves each id under a root view, checks it
 * against the expected class and assigns it directly to the activity's fields, so those fields
 * cannot be private. The bound views include two movable holders with their local and remote
 * SophonSurfaceView surfaces, the call controls, the overlay images and an SVGA animation view.
 * unbind sets the same fields back to null and allows only one call, and this class attaches no
 * listeners.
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

import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.widget.BlurImageHolder;
import com.meldatra.flower.widget.MoveableVideoHolder;
import com.meldatra.flower.widget.VipView;
import com.meldatra.flower.widget.VolumeControllerView;
import com.meldatra.flower.widget.videochat_message.VideoChatMessageView;

import org.webrtc.sdk.SophonSurfaceView;

public class VideoChatActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses null to detect a repeated call.
     */
    public VideoChatActivity target;

    @UiThread
    public VideoChatActivity_ViewBinding(VideoChatActivity target) {
        // Uses the decor view as the search root, so the layout must already be attached when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoChatActivity_ViewBinding(VideoChatActivity target, View source) {
        // Assigned before the lookups, so an exception from a missing view leaves target set and
        // only the earlier fields filled.
        this.target = target;

        // Each lookup throws IllegalStateException, naming the quoted field, if the id is missing
        // under source or the view is of another class, so the XML types must match these classes.
        target.rlVideoHolder = Utils.findRequiredViewAsType(source, R.id.rl_video_holder, "field 'rlVideoHolder'", RelativeLayout.class);
        target.mhLocalVideoHolder = Utils.findRequiredViewAsType(source, R.id.mh_local_video_holder, "field 'mhLocalVideoHolder'", MoveableVideoHolder.class);
        // The local video surface is looked up separately from its movable holder above, so both
        // ids must exist.
        target.flLocalVideoHolder = Utils.findRequiredViewAsType(source, R.id.fl_local_video_holder, "field 'flLocalVideoHolder'", SophonSurfaceView.class);
        target.mhRemoteVideoHolder = Utils.findRequiredViewAsType(source, R.id.mh_remote_video_holder, "field 'mhRemoteVideoHolder'", MoveableVideoHolder.class);
        target.flRemoteVideoHolder = Utils.findRequiredViewAsType(source, R.id.fl_remote_video_holder, "field 'flRemoteVideoHolder'", SophonSurfaceView.class);
        target.rlCallingViewHolder = Utils.findRequiredViewAsType(source, R.id.rl_calling_view_holder, "field 'rlCallingViewHolder'", RelativeLayout.class);
        target.clChatingActionHolder = Utils.findRequiredViewAsType(source, R.id.cl_chating_action_holder, "field 'clChatingActionHolder'", ConstraintLayout.class);
        target.tvChatingTimer = Utils.findRequiredViewAsType(source, R.id.tv_chating_timer, "field 'tvChatingTimer'", TextView.class);
        target.ivHangUp = Utils.findRequiredViewAsType(source, R.id.iv_hang_up, "field 'ivHangUp'", ImageView.class);
        target.tvTargetUserName = Utils.findRequiredViewAsType(source, R.id.tv_target_user_name, "field 'tvTargetUserName'", TextView.class);
        target.ivTargetVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_target_vip_icon, "field 'ivTargetVipIcon'", ImageView.class);
        target.rlUserInfoHolder = Utils.findRequiredViewAsType(source, R.id.rl_user_info_holder, "field 'rlUserInfoHolder'", RelativeLayout.class);
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        target.ivVideoChatGift = Utils.findRequiredViewAsType(source, R.id.iv_video_chat_gift, "field 'ivVideoChatGift'", ImageView.class);
        // Like ivMore below, this id is read from a fully qualified R class in another package
        // instead of the imported R, so the layout must carry that class's id.
        target.vvVipLevel = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.vv_vip_level, "field 'vvVipLevel'", VipView.class);
        target.ivVideoChatRtc = Utils.findRequiredViewAsType(source, R.id.iv_video_chat_rtc, "field 'ivVideoChatRtc'", ImageView.class);
        target.ivVideoChatRecharge = Utils.findRequiredViewAsType(source, R.id.iv_video_chat_recharge, "field 'ivVideoChatRecharge'", ImageView.class);
        target.tvBalanceNotice = Utils.findRequiredViewAsType(source, R.id.tv_balance_notice, "field 'tvBalanceNotice'", TextView.class);
        target.vcImChatView = Utils.findRequiredViewAsType(source, R.id.vc_im_chat_view, "field 'vcImChatView'", VideoChatMessageView.class);
        target.ivImChat = Utils.findRequiredViewAsType(source, R.id.iv_im_chat, "field 'ivImChat'", ImageView.class);
        target.vcvVolumeController = Utils.findRequiredViewAsType(source, R.id.vcv_volume_controller, "field 'vcvVolumeController'", VolumeControllerView.class);
        target.ivSwitchShot = Utils.findRequiredViewAsType(source, R.id.iv_switch_shot, "field 'ivSwitchShot'", ImageView.class);
        // Expected to be a BlurImageHolder, so a plain ImageView with this id fails the type check
        // even though the field name starts with iv.
        target.ivRemoteBlur = Utils.findRequiredViewAsType(source, R.id.iv_remote_blur, "field 'ivRemoteBlur'", BlurImageHolder.class);
        target.ivLocalMuteCameraBg = Utils.findRequiredViewAsType(source, R.id.iv_local_mute_camera_bg, "field 'ivLocalMuteCameraBg'", ImageView.class);
        target.ivLocalMuteCameraOpenBtn = Utils.findRequiredViewAsType(source, R.id.iv_local_mute_camera_open_btn, "field 'ivLocalMuteCameraOpenBtn'", ImageView.class);
        target.ivRemoteMuteCameraBg = Utils.findRequiredViewAsType(source, R.id.iv_remote_mute_camera_bg, "field 'ivRemoteMuteCameraBg'", ImageView.class);
        target.ivLocalIllegalBg = Utils.findRequiredViewAsType(source, R.id.iv_local_illegal_bg, "field 'ivLocalIllegalBg'", ImageView.class);
        target.ivRemoteIllegalBg = Utils.findRequiredViewAsType(source, R.id.iv_remote_illegal_bg, "field 'ivRemoteIllegalBg'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.ivVideoChatTopic = Utils.findRequiredViewAsType(source, R.id.iv_video_chat_topic, "field 'ivVideoChatTopic'", ImageView.class);
        // A ViewStub is swapped out of its parent when inflated, so after inflation this field
        // still refers to the stub, not to the inflated views.
        target.vsTopicHolder = Utils.findRequiredViewAsType(source, R.id.vs_topic_holder, "field 'vsTopicHolder'", ViewStub.class);
        // Requires an SVGAImageView at this id; any other view class makes the constructor throw
        // before it returns.
        target.svgaMonitorEye = Utils.findRequiredViewAsType(source, R.id.svga_monitor_eye, "field 'svgaMonitorEye'", SVGAImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the field be cleared before the activity's fields are reset
        // through the copy; a repeated call throws.
        VideoChatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The resets match the constructor's 32 assignments one for one, so a field bound there
        // but left out here would still be set after unbind.
        target.rlVideoHolder = null;
        target.mhLocalVideoHolder = null;
        target.flLocalVideoHolder = null;
        target.mhRemoteVideoHolder = null;
        target.flRemoteVideoHolder = null;
        target.rlCallingViewHolder = null;
        target.clChatingActionHolder = null;
        target.tvChatingTimer = null;
        target.ivHangUp = null;
        target.tvTargetUserName = null;
        target.ivTargetVipIcon = null;
        target.rlUserInfoHolder = null;
        target.tvFollow = null;
        target.ivVideoChatGift = null;
        target.vvVipLevel = null;
        target.ivVideoChatRtc = null;
        target.ivVideoChatRecharge = null;
        target.tvBalanceNotice = null;
        target.vcImChatView = null;
        target.ivImChat = null;
        target.vcvVolumeController = null;
        target.ivSwitchShot = null;
        target.ivRemoteBlur = null;
        target.ivLocalMuteCameraBg = null;
        target.ivLocalMuteCameraOpenBtn = null;
        target.ivRemoteMuteCameraBg = null;
        target.ivLocalIllegalBg = null;
        target.ivRemoteIllegalBg = null;
        target.ivMore = null;
        target.ivVideoChatTopic = null;
        target.vsTopicHolder = null;
        target.svgaMonitorEye = null;
    }
}
