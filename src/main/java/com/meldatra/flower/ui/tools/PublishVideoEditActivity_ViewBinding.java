/*
 * Binds the views of PublishVideoEditActivity's layout onto its fields and sends clicks on the
 * start icon, the cancel text and the done text to its single onViewClicked(View) handler. The
 * two-argument constructor does all the work, and the one-argument form searches the activity's
 * window decor view. Each clickable view is also kept in a field of this class, so that unbind can
 * detach its listener after the activity's view fields have been nulled. Binding happens once and
 * unbinding happens once, because a second unbind throws.
 */
package com.meldatra.flower.ui.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.AdaptiveVideoView;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class PublishVideoEditActivity_ViewBinding implements Unbinder {
  /**
   * This is the bound activity. unbind sets it to null, and that null also marks the bindings as
   * already cleared.
   */
  public PublishVideoEditActivity target;

  /**
   * These views are held only so that unbind can remove their click listeners.
   */
  public View viewIvStart;

  public View viewTvCancel;

  public View viewTvDone;

  @UiThread
  public PublishVideoEditActivity_ViewBinding(PublishVideoEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishVideoEditActivity_ViewBinding(final PublishVideoEditActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from source or if the view has the wrong type.
    // The quoted text names the field in that error message.
    target.actBar = Utils.findRequiredViewAsType(source, R.id.act_bar, "field 'actBar'", ActionBar.class);
    target.videoView = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.video_view, "field 'videoView'", AdaptiveVideoView.class);
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = Utils.castView(view, com.meldatra.flower.R.id.iv_start, "field 'ivStart'", ImageView.class);
    viewIvStart = view;
    // Butterknife's debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The same handler serves all three clickable views, so the activity tells them apart by
        // v's id.
        target.onViewClicked(v);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rv, "field 'rv'", RecyclerView.class);
    target.positionIcon = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.positionIcon, "field 'positionIcon'", ImageView.class);
    target.seekBarLayout = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.seekBarLayout, "field 'seekBarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, com.meldatra.flower.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, com.meldatra.flower.R.id.tv_done, "field 'tvDone'", TextView.class);
    viewTvDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pslState = Utils.findRequiredViewAsType(source, R.id.psl_state, "field 'pslState'", PageStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishVideoEditActivity target = this.target;
    // A second call throws instead of returning quietly. The local copy lets the fields below be
    // cleared even though this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actBar = null;
    target.videoView = null;
    target.ivStart = null;
    target.rv = null;
    target.positionIcon = null;
    target.seekBarLayout = null;
    target.tvCancel = null;
    target.tvDone = null;
    target.pslState = null;

    // The stored view references are used here because the matching activity fields were nulled
    // just above.
    viewIvStart.setOnClickListener(null);
    viewIvStart = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvDone.setOnClickListener(null);
    viewTvDone = null;
  }
}
