/*
 * Binds the four views of a matching-animation dialog into its public fields and clears them
 * again. The constructor looks up and casts each id under a source view, so a missing or wrongly
 * typed view fails at once. unbind nulls the same fields and refuses a second call.
 */
package com.meldatra.flower.widget.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.meldatra.flower.widget.UserIconView;

public class ImMatchingAnimDialog_ViewBinding implements Unbinder {
  public ImMatchingAnimDialog target;

  @UiThread
  public ImMatchingAnimDialog_ViewBinding(ImMatchingAnimDialog target) {
    // With no source given, lookups run under the dialog window's decor view, so the dialog's
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImMatchingAnimDialog_ViewBinding(ImMatchingAnimDialog target, View source) {
    this.target = target;

    target.svgaAnim = Utils.findRequiredViewAsType(source, R.id.svga_anim, "field 'svgaAnim'", SVGAImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.uivIcon = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.uiv_icon, "field 'uivIcon'", UserIconView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ImMatchingAnimDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svgaAnim = null;
    target.ivBg = null;
    target.uivIcon = null;
    target.ivClose = null;
  }
}
