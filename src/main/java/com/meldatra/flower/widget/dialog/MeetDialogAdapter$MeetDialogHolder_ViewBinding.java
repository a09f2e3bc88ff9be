/*
 * Binds the single avatar view of a meet-dialog list row and clears it on unbind.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.UserIconView;

public class MeetDialogAdapter$MeetDialogHolder_ViewBinding implements Unbinder {
  public MeetDialogAdapter.MeetDialogHolder target;

  @UiThread
  public MeetDialogAdapter$MeetDialogHolder_ViewBinding(MeetDialogAdapter.MeetDialogHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks the avatar id or the view is not a UserIconView, so a broken
    // layout shows up as soon as the row is built.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", UserIconView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MeetDialogAdapter.MeetDialogHolder target = this.target;
    // Clearing target first makes repeated unbind calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
  }
}
