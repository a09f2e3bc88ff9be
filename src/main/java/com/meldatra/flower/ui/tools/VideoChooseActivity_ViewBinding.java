/*
 * Binds VideoChooseActivity's close icon, next-step text, grid, action bar and state layout onto
 * its fields, and sends close clicks to the no-argument onViewClicked(). Only the close icon gets
 * a listener, so apart from nulling the five fields, unbind has just one listener to remove. When
 * no source is given, views are looked up in the window decor view.
 */
package com.meldatra.flower.ui.tools;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class VideoChooseActivity_ViewBinding implements Unbinder {
  public VideoChooseActivity target;

  /**
   * This view is kept so that unbind can detach the close listener.
   */
  public View viewIvClose;

  @UiThread
  public VideoChooseActivity_ViewBinding(VideoChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoChooseActivity_ViewBinding(final VideoChooseActivity target, View source) {
    this.target = target;

    View view;
    // The close view must exist and must be an ImageView, or binding throws.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler takes no view argument because only one view is routed to it.
        target.onViewClicked();
      }
    });
    target.tvNextStep = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
    target.actBar = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.act_bar, "field 'actBar'", ActionBar.class);
    target.pslState = Utils.findRequiredViewAsType(source, com.funnychat.mask.R.id.psl_state, "field 'pslState'", PageStateLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoChooseActivity target = this.target;
    // A second unbind throws. The local copy allows the fields to be cleared after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvNextStep = null;
    target.grid = null;
    target.actBar = null;
    target.pslState = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
  }
}
