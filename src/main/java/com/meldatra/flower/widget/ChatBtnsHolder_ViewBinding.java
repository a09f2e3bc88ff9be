/*
 * Binds the two IconTextButton fields of a ChatBtnsHolder to child views found by id in a source
 * view, and nulls them on unbind. The one-argument constructor uses the holder itself as that
 * source. Unbind may run once per binding.
 */
package com.meldatra.flower.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class ChatBtnsHolder_ViewBinding implements Unbinder {
  public ChatBtnsHolder target;

  @UiThread
  public ChatBtnsHolder_ViewBinding(ChatBtnsHolder target) {
    this(target, target);
  }

  @UiThread
  public ChatBtnsHolder_ViewBinding(ChatBtnsHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.ibGoImChat = Utils.findRequiredViewAsType(source, R.id.ib_go_im_chat, "field 'ibGoImChat'", IconTextButton.class);
    target.ibInviteChatTxt = Utils.findRequiredViewAsType(source, R.id.ib_invite_chat_txt, "field 'ibInviteChatTxt'", IconTextButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatBtnsHolder target = this.target;
    // A second unbind on the same binding throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibGoImChat = null;
    target.ibInviteChatTxt = null;
  }
}
