/*
 * Finds the gallery's six views in a root view, casts each one and assigns it to the activity's
 * fields. Clicks on iv_back, tv_next_step and fl_selected are wired to onViewClicked, while
 * tvTitle, vpImage and cbSelected get no listener here. The one-argument constructor binds against
 * the window's decor view. unbind nulls the fields, detaches the three listeners and throws
 * IllegalStateException if it is called twice.
 */
package com.meldatra.flower.ui.tools;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;

/**
 * Binds the gallery's views. The iv_back, tv_title and tv_next_step ids come from the imported
 * com.funnychat.mask.R, and the pager and selection ids from com.meldatra.flower.R, matching the
 * activity's annotations.
 */
public class ImageGalleryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; that null marks the bindings as cleared.
   */
  private ImageGalleryActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the activity's fields
   * are nulled.
   */
  private View ivBackView;

  private View tvNextStepView;

  private View flSelectedView;

  @UiThread
  public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageGalleryActivity_ViewBinding(final ImageGalleryActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Back-icon clicks reach onViewClicked through ButterKnife's debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vpImage = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.vp_image, "field 'vpImage'", ViewPager.class);
    // Bound without a listener; the activity sets its checked state when fl_selected is tapped and
    // when the page changes.
    target.cbSelected = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.cb_selected, "field 'cbSelected'", CheckBox.class);
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.fl_selected, "field 'flSelected' and method 'onViewClicked'");
    target.flSelected = Utils.castView(view, com.meldatra.flower.R.id.fl_selected, "field 'flSelected'", FrameLayout.class);
    flSelectedView = view;
    // Taps on the frame around the checkbox drive the tick logic in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGalleryActivity target = this.target;
    // A repeated unbind fails fast rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvNextStep = null;
    target.vpImage = null;
    target.cbSelected = null;
    target.flSelected = null;

    // Detaching each listener stops the views from keeping the activity reachable through the
    // captured target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    flSelectedView.setOnClickListener(null);
    flSelectedView = null;
  }
}
