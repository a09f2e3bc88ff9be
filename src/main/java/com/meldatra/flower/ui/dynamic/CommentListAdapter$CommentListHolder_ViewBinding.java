/*
 * Finds the three views of a comment row inside the given root view by their ids and stores them
 * on the holder's fields, then clears those fields on unbind so the holder stops referring to
 * them.
 */
package com.meldatra.flower.ui.dynamic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.CommentItemView;
import com.meldatra.flower.widget.LongPressLinearLayout;

public class CommentListAdapter$CommentListHolder_ViewBinding implements Unbinder {
  public CommentListAdapter.CommentListHolder target;

  @UiThread
  public CommentListAdapter$CommentListHolder_ViewBinding(CommentListAdapter.CommentListHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if source lacks the id or the view is of another class, and the
    // quoted field name goes into that error.
    target.lpllHolder = Utils.findRequiredViewAsType(source, R.id.lpll_holder, "field 'lpllHolder'", LongPressLinearLayout.class);
    target.civItem = Utils.findRequiredViewAsType(source, R.id.civ_item, "field 'civItem'", CommentItemView.class);
    target.llReplayList = Utils.findRequiredViewAsType(source, R.id.ll_replay_list, "field 'llReplayList'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListAdapter.CommentListHolder target = this.target;
    // A second unbind sees target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lpllHolder = null;
    target.civItem = null;
    target.llReplayList = null;
  }
}
