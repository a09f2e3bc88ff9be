/*
 * Butter Knife binding for PublishCommentActivity. The constructor finds four required views in
 * the source view, which defaults to the window's decor view, and assigns them to the activity's
 * public fields. The ids come from two different R classes. unbind clears the fields and the
 * target.
 */
package com.meldatra.flower.ui.dynamic;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.IconTextButton;

public class PublishCommentActivity_ViewBinding implements Unbinder {
  public PublishCommentActivity target;

  @UiThread
  public PublishCommentActivity_ViewBinding(PublishCommentActivity target) {
    this(target, target.getWindow().getDecorView());

  }

  @UiThread
  public PublishCommentActivity_ViewBinding(PublishCommentActivity target, View source) {
    this.target = target;

    // A view that is missing or has the wrong type makes findRequiredViewAsType fail here, naming
    // the field in its message.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'",
        EditText.class);
    target.itbBtnSend = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.itb_btn_send, "field 'itbBtnSend'",
        IconTextButton.class);
    target.llHolder = Utils.findRequiredViewAsType(source, R.id.ll_holder, "field 'llHolder'",
        LinearLayout.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rl_root, "field 'rlRoot'",
        RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCommentActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of quietly nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.itbBtnSend = null;
    target.llHolder = null;
    target.rlRoot = null;
  }
}
