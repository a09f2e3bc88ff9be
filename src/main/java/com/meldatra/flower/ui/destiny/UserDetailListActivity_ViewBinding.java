/*
 * Binds the activity's list and back button from a view tree and sets them back to null on unbind.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set. unbind throws if it is called twice.
 */
package com.meldatra.flower.ui.destiny;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.funnychat.mask.R;

public class UserDetailListActivity_ViewBinding implements Unbinder {
  public UserDetailListActivity target;

  @UiThread
  public UserDetailListActivity_ViewBinding(UserDetailListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDetailListActivity_ViewBinding(UserDetailListActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.ivBack = null;
  }
}
