/*
 * Fills the three rule TextView fields of the lucky-gift intro dialog from its layout, and clears
 * them on unbind. Each lookup fails at once if its id is absent or is not a TextView.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class LuckyGiftIntroDialog_ViewBinding implements Unbinder {
  public LuckyGiftIntroDialog target;

  @UiThread
  public LuckyGiftIntroDialog_ViewBinding(LuckyGiftIntroDialog target) {
    // Searches under the window's decor view, so the ids are found only after the dialog's layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LuckyGiftIntroDialog_ViewBinding(LuckyGiftIntroDialog target, View source) {
    this.target = target;

    target.tvRule1 = Utils.findRequiredViewAsType(source, R.id.tv_rule_1, "field 'tvRule1'", TextView.class);
    target.tvRule2 = Utils.findRequiredViewAsType(source, R.id.tv_rule_2, "field 'tvRule2'", TextView.class);
    target.tvRule3 = Utils.findRequiredViewAsType(source, R.id.tv_rule_3, "field 'tvRule3'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    LuckyGiftIntroDialog target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRule1 = null;
    target.tvRule2 = null;
    target.tvRule3 = null;
  }
}
