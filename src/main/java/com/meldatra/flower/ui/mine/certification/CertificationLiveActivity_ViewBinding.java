/*
 * Connects three views of the live certification screen to click handlers on
 * CertificationLiveActivity, using ButterKnife's debouncing listener. The constructor finds each
 * view, keeps it in a field of this binding and installs a listener that calls one activity
 * method. unbind() removes those listeners and drops the views. No view is assigned to the
 * activity itself.
 */
package com.meldatra.flower.ui.mine.certification;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatra.flower.R;

public final class CertificationLiveActivity_ViewBinding implements Unbinder {
  public CertificationLiveActivity activity;

  /**
   * The clicked views are kept here only so unbind() can remove their listeners.
   */
  public View llAvatarHolder;

  public View llChatCoverHolder;

  public View tvNextStep;

  @UiThread
  public CertificationLiveActivity_ViewBinding(CertificationLiveActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public CertificationLiveActivity_ViewBinding(final CertificationLiveActivity activity,
      View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_avatar_holder, "method 'selectAvatar'");
    llAvatarHolder = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.selectAvatar();
      }
    });
    // This id and the next come from com.funnychat.mask.R, while the imported R supplies
    // ll_avatar_holder.
    view = Utils.findRequiredView(source, com.funnychat.mask.R.id.ll_chat_cover_holder, "method 'selectCover'");
    llChatCoverHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.selectCover();
      }
    });
    view = Utils.findRequiredView(source, com.funnychat.mask.R.id.tv_next_step, "method 'takeCertificationPhoto'");
    tvNextStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.takeCertificationPhoto();
      }
    });
  }

  @Override
  public void unbind() {
    // A repeated call throws instead of touching views that are already null.
    if (this.activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Clearing each listener lets the views stop referencing the activity through the captured
    // closures.
    llAvatarHolder.setOnClickListener(null);
    llAvatarHolder = null;
    llChatCoverHolder.setOnClickListener(null);
    llChatCoverHolder = null;
    tvNextStep.setOnClickListener(null);
    tvNextStep = null;
  }
}
