/*
 * Assigns the five @BindView fields of a CompleteInfoView from children of a source view and nulls
 * them on unbind. With the one-argument constructor, the view itself is the source, which matches
 * ButterKnife.bind(this) in CompleteInfoView.
 */
package com.meldatra.flower.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class CompleteInfoView_ViewBinding implements Unbinder {
  public CompleteInfoView target;

  @UiThread
  public CompleteInfoView_ViewBinding(CompleteInfoView target) {
    this(target, target);
  }

  @UiThread
  public CompleteInfoView_ViewBinding(CompleteInfoView target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the inflated layout or the view is of another
    // type. The string names the field in that error.
    target.ivComplete = Utils.findRequiredViewAsType(source, R.id.iv_complete, "field 'ivComplete'", ImageView.class);
    target.tvCompleteContent1 = Utils.findRequiredViewAsType(source, R.id.tv_complete_content1, "field 'tvCompleteContent1'", TextView.class);
    target.tvCompleteContent2 = Utils.findRequiredViewAsType(source, R.id.tv_complete_content2, "field 'tvCompleteContent2'", TextView.class);
    target.tvToComplete = Utils.findRequiredViewAsType(source, R.id.tv_to_complete, "field 'tvToComplete'", TextView.class);
    target.ivCompleteFuture = Utils.findRequiredViewAsType(source, R.id.iv_complete_future, "field 'ivCompleteFuture'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteInfoView target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, then clears the view's fields.
    this.target = null;

    target.ivComplete = null;
    target.tvCompleteContent1 = null;
    target.tvCompleteContent2 = null;
    target.tvToComplete = null;
    target.ivCompleteFuture = null;
  }
}
