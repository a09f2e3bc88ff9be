/*
 * Binds and releases the single tvContent field of FamilyChatReceiveRedItemView. unbind clears the
 * stored target first, so a second call throws IllegalStateException.
 */
package com.meldatra.flower.widget.im;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;

public class FamilyChatReceiveRedItemView_ViewBinding implements Unbinder {
  public FamilyChatReceiveRedItemView target;

  @UiThread
  public FamilyChatReceiveRedItemView_ViewBinding(FamilyChatReceiveRedItemView target) {
    this(target, target);
  }

  @UiThread
  public FamilyChatReceiveRedItemView_ViewBinding(FamilyChatReceiveRedItemView target,
      View source) {
    this.target = target;

    // This lookup is required, so a layout without tv_content, or with a view that is not a
    // TextView under that id, makes binding fail.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'",
        TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyChatReceiveRedItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
  }
}
