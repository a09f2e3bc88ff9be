/*
 * Butter Knife binding for SimpleVideoPlayActivity. It finds the required SurfaceView in the
 * source view, which defaults to the decor view, and unbind clears that field and the target.
 */
package com.meldatra.flower.ui.dynamic;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

public class SimpleVideoPlayActivity_ViewBinding implements Unbinder {
  public SimpleVideoPlayActivity target;

  @UiThread
  public SimpleVideoPlayActivity_ViewBinding(SimpleVideoPlayActivity target) {
    this(target, target.getWindow().getDecorView());

  }

  @UiThread
  public SimpleVideoPlayActivity_ViewBinding(SimpleVideoPlayActivity target, View source) {
    this.target = target;

    target.svSurface = Utils.findRequiredViewAsType(source, R.id.sv_surface, "field 'svSurface'",
        SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleVideoPlayActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svSurface = null;
  }
}
