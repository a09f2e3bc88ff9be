/*
 * Links each annotated view field of HeartBeatFragment to its view in the inflated layout, and
 * clears those links again. The constructor looks up every id under source and assigns it to the
 * matching field. unbind then nulls each field and may run only once.
 */
package com.meldatra.flower.ui.heartbeat;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.R;
import com.meldatra.flower.widget.CompleteInfoView;
import com.meldatra.flower.widget.HeartBeatOptionView;
import com.meldatra.flower.widget.IconButton;
import com.meldatra.flower.widget.flingswipe.SwipeFlingAdapterView;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class HeartBeatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private HeartBeatFragment target;

  @UiThread
  public HeartBeatFragment_ViewBinding(HeartBeatFragment target, View source) {
    this.target = target;

    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeView'", SwipeFlingAdapterView.class);
    target.pslState = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.psl_state, "field 'pslState'", PageStateLayout.class);
    target.ibImChat = Utils.findRequiredViewAsType(source, R.id.ib_im_chat, "field 'ibImChat'", IconButton.class);
    target.svgaAnim = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.svga_anim, "field 'svgaAnim'", SVGAImageView.class);
    target.ibUnlike = Utils.findRequiredViewAsType(source, R.id.ib_unlike, "field 'ibUnlike'", IconButton.class);
    target.ibLike = Utils.findRequiredViewAsType(source, R.id.ib_like, "field 'ibLike'", IconButton.class);
    target.ivComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'ivComplete'", ImageView.class);
    target.tvCompleteContent1 = Utils.findRequiredViewAsType(source, R.id.tv_complete_content1, "field 'tvCompleteContent1'", TextView.class);
    target.tvCompleteContent2 = Utils.findRequiredViewAsType(source, R.id.tv_complete_content2, "field 'tvCompleteContent2'", TextView.class);
    target.tvToComplete = Utils.findRequiredViewAsType(source, R.id.tv_to_complete, "field 'tvToComplete'", TextView.class);
    target.rlCompleteHolder = Utils.findRequiredViewAsType(source, R.id.rl_complete_holder, "field 'rlCompleteHolder'", RelativeLayout.class);
    target.ivCompleteFuture = Utils.findRequiredViewAsType(source, R.id.iv_complete_future, "field 'ivCompleteFuture'", ImageView.class);
    target.flComplete = Utils.findRequiredViewAsType(source, R.id.fl_complete, "field 'flComplete'", CompleteInfoView.class);
    target.hbovTxtChat = Utils.findRequiredViewAsType(source, R.id.hbov_txt_chat, "field 'hbovTxtChat'", HeartBeatOptionView.class);
    target.hbovVideoChat = Utils.findRequiredViewAsType(source, R.id.hbov_video_chat, "field 'hbovVideoChat'", HeartBeatOptionView.class);
    target.hbovAudioChat = Utils.findRequiredViewAsType(source, R.id.hbov_audio_chat, "field 'hbovAudioChat'", HeartBeatOptionView.class);
    target.hbovMoreOptions = Utils.findRequiredViewAsType(source, R.id.hbov_more_options, "field 'hbovMoreOptions'", HeartBeatOptionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartBeatFragment target = this.target;
    // A second unbind throws instead of acting again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a failure below still leaves the binding
    // marked as done.
    this.target = null;

    // Every bound field is nulled, so the fragment holds no view references after unbinding.
    target.swipeView = null;
    target.pslState = null;
    target.ibImChat = null;
    target.svgaAnim = null;
    target.ibUnlike = null;
    target.ibLike = null;
    target.ivComplete = null;
    target.tvCompleteContent1 = null;
    target.tvCompleteContent2 = null;
    target.tvToComplete = null;
    target.rlCompleteHolder = null;
    target.ivCompleteFuture = null;
    target.flComplete = null;
    target.hbovTxtChat = null;
    target.hbovVideoChat = null;
    target.hbovAudioChat = null;
    target.hbovMoreOptions = null;
  }
}
