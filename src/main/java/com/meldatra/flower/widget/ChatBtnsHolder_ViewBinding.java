package com.meldatra.flower.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import c.b.i_2;
import c.b.w0;

import com.meldatra.flower.R;

/**
 * Binds the two chat buttons from an inflated layout into a ChatBtnsHolder, and clears them again
 * on unbind.
 */
public class ChatBtnsHolder_ViewBinding implements Unbinder {
  public ChatBtnsHolder target;

  @w0
  public ChatBtnsHolder_ViewBinding(ChatBtnsHolder target) {
    // The target is also the root view that is searched for both buttons.
    this(target, target);
  }

  @w0
  public ChatBtnsHolder_ViewBinding(ChatBtnsHolder target, View source) {
    this.target = target;

    target.ibGoImChat = Utils.findRequiredViewAsType(source, R.id.ib_go_im_chat, "field 'ibGoImChat'", IconTextButton.class);
    target.ibInviteChatTxt = Utils.findRequiredViewAsType(source, R.id.ib_invite_chat_txt, "field 'ibInviteChatTxt'", IconTextButton.class);
  }

  @Override
  @i_2
  public void unbind() {
    ChatBtnsHolder target = this.target;
    // Unbind may run only once; a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibGoImChat = null;
    target.ibInviteChatTxt = null;
  }
}
