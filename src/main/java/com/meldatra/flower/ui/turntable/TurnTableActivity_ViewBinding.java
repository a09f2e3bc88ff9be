/*
 * Connects three clickable views in a TurnTableActivity layout to the activity's click methods,
 * following ButterKnife's Unbinder pattern. The constructor finds each view, stores it in a field
 * and attaches a debouncing listener. unbind later removes those listeners and drops every
 * reference, and it may run only once.
 */
package com.meldatra.flower.ui.turntable;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.funnychat.mask.R;

public final class TurnTableActivity_ViewBinding implements Unbinder {
  public TurnTableActivity target;

  public View viewIvMore;

  public View viewTvSend;

  public View viewClRedPack;

  @UiThread
  public TurnTableActivity_ViewBinding(TurnTableActivity target) {
    // Searches from the window's decor view, so the layout must already be attached or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnTableActivity_ViewBinding(final TurnTableActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent, findRequiredView throws, and the quoted text names the bound method in
    // its message.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'finishActivity'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "method 'sendMessage'");
    viewTvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_red_pack, "method 'redPackClick'");
    viewClRedPack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.redPackClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each anonymous listener captures target, so a view that kept its listener would still hold
    // the activity.
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewTvSend.setOnClickListener(null);
    viewTvSend = null;
    viewClRedPack.setOnClickListener(null);
    viewClRedPack = null;
  }
}
