/*
 * Looks up the publish picker activity's views inside a root view, stores them in the activity's
 * fields, and routes clicks on the close button, the album selector and the next-step button to
 * the activity's one onViewClicked handler. Construction does all of the binding at once. unbind
 * reverses it, nulling every field it set and detaching the three click listeners. Calling unbind
 * on an instance that is already unbound throws.
 */
package com.meldatra.flower.ui.tools;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.funnychat.mask.R;
import com.meldatra.flower.widget.ActionBar;

public class PublishMediaPickerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs; null afterwards marks the bindings as cleared.
   */
  public PublishMediaPickerActivity target;

  /**
   * The three clickable views are kept here as well as in the activity, so unbind can still reach
   * them to remove their listeners after the activity's fields are nulled.
   */
  public View ivCloseView;

  public View llSelectAlbumView;

  public View tvNextStepView;

  @UiThread
  public PublishMediaPickerActivity_ViewBinding(PublishMediaPickerActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // for the required lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishMediaPickerActivity_ViewBinding(final PublishMediaPickerActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws with the quoted description if the id is missing from the root
    // or the view has another type, so a layout change shows up at bind time.
    target.actBar = Utils.findRequiredViewAsType(source, R.id.act_bar, "field 'actBar'", ActionBar.class);
    View view;
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, com.meldatra.flower.R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Repeat taps are debounced before the activity sees them, and the clicked view is passed
    // through so onViewClicked can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvAlbumName = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
    target.tvSelectAlbum = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_select_album, "field 'tvSelectAlbum'", TextView.class);
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_select_album, "field 'llSelectAlbum' and method 'onViewClicked'");
    target.llSelectAlbum = Utils.castView(view, com.meldatra.flower.R.id.ll_select_album, "field 'llSelectAlbum'", LinearLayout.class);
    llSelectAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound as a plain View with no cast, so any view type under that id is accepted.
    target.dividerLine = Utils.findRequiredView(source, com.meldatra.flower.R.id.divider_line, "field 'dividerLine'");
    target.rvMedia = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    target.tvPreview = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_preview, "field 'tvPreview'", TextView.class);
    target.cbOrigin = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.cb_origin, "field 'cbOrigin'", CheckBox.class);
    target.tvOrigin = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_origin, "field 'tvOrigin'", TextView.class);
    target.llOrigin = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.ll_origin, "field 'llOrigin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishMediaPickerActivity target = this.target;
    // A second unbind fails fast instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actBar = null;
    target.ivClose = null;
    target.tvAlbumName = null;
    target.tvSelectAlbum = null;
    target.llSelectAlbum = null;
    target.tvNextStep = null;
    target.dividerLine = null;
    target.rvMedia = null;
    target.tvPreview = null;
    target.cbOrigin = null;
    target.tvOrigin = null;
    target.llOrigin = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer hold it.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llSelectAlbumView.setOnClickListener(null);
    llSelectAlbumView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
  }
}
