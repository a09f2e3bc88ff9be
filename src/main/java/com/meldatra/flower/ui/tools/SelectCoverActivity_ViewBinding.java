/*
 * Binds SelectCoverActivity's views, including ivCover and the thumbnail strip, onto its fields.
 * Clicks on cancel and done go to onViewClicked(View), which switches on the view id. The
 * one-argument constructor searches the window decor view. unbind clears the fields, detaches both
 * listeners, and throws if it is called twice.
 */
package com.meldatra.flower.ui.tools;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.pagestatelayout.PageStateLayout;

public class SelectCoverActivity_ViewBinding implements Unbinder {
  public SelectCoverActivity target;

  /**
   * The cancel and done views are kept so that unbind can remove their listeners.
   */
  public View viewTvCancel;

  public View viewTvDone;

  @UiThread
  public SelectCoverActivity_ViewBinding(SelectCoverActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCoverActivity_ViewBinding(final SelectCoverActivity target, View source) {
    this.target = target;

    View view;
    target.actBar = Utils.findRequiredViewAsType(source, R.id.act_bar, "field 'actBar'", ActionBar.class);
    target.ivCover = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.rv = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rv, "field 'rv'", RecyclerView.class);
    // The same view both fills the field and receives the listener. A missing view, or one of the
    // wrong type, throws.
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
    SelectCoverActivity target = this.target;
    // The local copy keeps the activity reachable for clearing after this.target is nulled, and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actBar = null;
    target.ivCover = null;
    target.rv = null;
    target.tvCancel = null;
    target.tvDone = null;
    target.pslState = null;

    // The stored views are used here because target.tvCancel and target.tvDone were nulled above.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvDone.setOnClickListener(null);
    viewTvDone = null;
  }
}
