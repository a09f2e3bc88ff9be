/*
 * Connects MediaPickerActivity's annotated view fields to the views in a layout and routes five of
 * them to onViewClicked. The constructor looks up each view by id, checks its type, assigns it to
 * the target's field, and for clickable views keeps a reference and attaches a debouncing
 * listener. unbind reverses this and may only be called once per binding.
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

/**
 * Holds the bound activity until unbind clears it, and that null value marks the binding as
 * released.
 */
public class MediaPickerActivity_ViewBinding implements Unbinder {
  public MediaPickerActivity target;

  /**
   * References to the clickable views are kept so unbind can detach their listeners after the
   * target's fields have been nulled.
   */
  public View ivCloseView;

  public View llSelectAlbumView;

  public View tvNextStepView;

  public View tvPreviewView;

  public View llOriginView;

  @UiThread
  public MediaPickerActivity_ViewBinding(MediaPickerActivity target) {
    // Binds against the window's decor view, so ids are looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MediaPickerActivity_ViewBinding(final MediaPickerActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, and the quoted description
    // names the field in the error.
    target.actBar = Utils.findRequiredViewAsType(source, R.id.act_bar, "field 'actBar'", ActionBar.class);
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    // castView checks that the found view has the declared type and fails with the field name if
    // it does not.
    target.ivClose = Utils.castView(view, com.meldatra.flower.R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // Each clickable view forwards to the single onViewClicked handler, which tells the views
    // apart by id. The debouncing listener drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAlbumName = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
    target.tvSelectAlbum = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_select_album, "field 'tvSelectAlbum'", TextView.class);
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_select_album, "field 'llSelectAlbum' and method 'onViewClicked'");
    target.llSelectAlbum = Utils.castView(view, com.meldatra.flower.R.id.ll_select_album, "field 'llSelectAlbum'", LinearLayout.class);
    llSelectAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_step, "field 'tvNextStep' and method 'onViewClicked'");
    target.tvNextStep = Utils.castView(view, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
    tvNextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The divider is bound as a plain View without a type check. The activity uses it only as the
    // popup's anchor.
    target.dividerLine = Utils.findRequiredView(source, com.meldatra.flower.R.id.divider_line, "field 'dividerLine'");
    target.rvMedia = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rv_media, "field 'rvMedia'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.tv_preview, "field 'tvPreview' and method 'onViewClicked'");
    target.tvPreview = Utils.castView(view, com.meldatra.flower.R.id.tv_preview, "field 'tvPreview'", TextView.class);
    tvPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.cbOrigin = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.cb_origin, "field 'cbOrigin'", CheckBox.class);
    target.tvOrigin = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_origin, "field 'tvOrigin'", TextView.class);
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.ll_origin, "field 'llOrigin' and method 'onViewClicked'");
    target.llOrigin = Utils.castView(view, com.meldatra.flower.R.id.ll_origin, "field 'llOrigin'", LinearLayout.class);
    llOriginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind call throw instead of nulling fields twice.
    MediaPickerActivity target = this.target;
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

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    llSelectAlbumView.setOnClickListener(null);
    llSelectAlbumView = null;
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    tvPreviewView.setOnClickListener(null);
    tvPreviewView = null;
    llOriginView.setOnClickListener(null);
    llOriginView = null;
  }
}
