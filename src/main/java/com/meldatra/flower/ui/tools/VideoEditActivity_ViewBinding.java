/*
 * Connects the editor's views and click handlers using ButterKnife. The constructor looks up each
 * @BindView id under the given root and fails with a message naming the field if a view is missing
 * or has the wrong type. It also keeps the three clickable views so unbind can detach them. Clicks
 * on the start, cancel and done views all go to onViewClicked, which switches on the view id.
 * unbind clears every bound field and removes the listeners, and it may run only once.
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

public class VideoEditActivity_ViewBinding implements Unbinder {
  private VideoEditActivity target;

  private View ivStartView;

  private View tvCancelView;

  private View tvDoneView;

  @UiThread
  public VideoEditActivity_ViewBinding(VideoEditActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    // act_bar and psl_state come from com.funnychat.mask.R, the rest from com.meldatra.flower.R,
    // matching the ids in the activity's @BindView annotations.
    target.actBar = Utils.findRequiredViewAsType(source, R.id.act_bar, "field 'actBar'", ActionBar.class);
    target.videoView = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.video_view, "field 'videoView'", AdaptiveVideoView.class);
    View view;
    // The description names both the field and the click method, so an error for a missing view
    // reports both.
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.iv_start, "field 'ivStart' and method 'onViewClicked'");
    target.ivStart = Utils.castView(view, com.meldatra.flower.R.id.iv_start, "field 'ivStart'", ImageView.class);
    ivStartView = view;
    // ButterKnife's DebouncingOnClickListener filters rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rv, "field 'rv'", RecyclerView.class);
    target.positionIcon = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.positionIcon, "field 'positionIcon'", ImageView.class);
    target.seekBarLayout = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.seekBarLayout, "field 'seekBarLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, com.meldatra.flower.R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.tv_done, "field 'tvDone' and method 'onViewClicked'");
    target.tvDone = Utils.castView(view, com.meldatra.flower.R.id.tv_done, "field 'tvDone'", TextView.class);
    tvDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pslState = Utils.findRequiredViewAsType(source, R.id.psl_state, "field 'pslState'", PageStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditActivity target = this.target;
    // A second unbind fails here, since the first one cleared target.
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

    // Removing the listeners drops the references from the views back to the activity.
    ivStartView.setOnClickListener(null);
    ivStartView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvDoneView.setOnClickListener(null);
    tvDoneView = null;
  }
}
