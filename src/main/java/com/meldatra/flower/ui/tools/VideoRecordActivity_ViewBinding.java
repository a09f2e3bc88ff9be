/*
 * Binds VideoRecordActivity's views and click handling in ButterKnife's generated style. The
 * constructor looks up each required view in a source view and casts it into the activity's
 * matching field. For the seven clickable views it also keeps its own reference and installs a
 * debouncing listener that forwards to onViewClicked. unbind reverses all of this: it clears the
 * target, nulls every bound field and detaches each listener, and it may run only once per
 * binding.
 */
package com.meldatra.flower.ui.tools;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldatra.flower.R;
import com.meldatra.flower.widget.CircleProgressView;

public class VideoRecordActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind treats null here as a sign that it has
   * already run.
   */
  public VideoRecordActivity target;

  /**
   * Each clickable view is held apart from the target's typed field, so its listener can still be
   * removed after those fields are nulled.
   */
  public View viewIvClose;

  public View viewIvDirection;

  public View viewIvFlash;

  public View viewTvStart;

  public View viewIvCancel;

  public View viewIvEdit;

  public View viewIvPublish;

  @UiThread
  public VideoRecordActivity_ViewBinding(VideoRecordActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoRecordActivity_ViewBinding(final VideoRecordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; the quoted description only words the
    // exception raised when the view is missing or has the wrong type.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surface_view, "field 'surfaceView'", SurfaceView.class);
    // Clickable views are fetched as a plain View first, so the same instance can be cast into the
    // field, stored, and given a listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing base class drops rapid repeat taps, so one press reaches onViewClicked once;
    // the view is passed on so the switch there can tell the buttons apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_direction, "field 'ivDirection' and method 'onViewClicked'");
    target.ivDirection = Utils.castView(view, R.id.iv_direction, "field 'ivDirection'", ImageView.class);
    viewIvDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_flash, "field 'ivFlash' and method 'onViewClicked'");
    target.ivFlash = Utils.castView(view, R.id.iv_flash, "field 'ivFlash'", ImageView.class);
    viewIvFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling need only the typed lookup and no stored reference.
    target.llOperationBar = Utils.findRequiredViewAsType(source, R.id.ll_operation_bar, "field 'llOperationBar'", LinearLayout.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tvStart' and method 'onViewClicked'");
    target.tvStart = Utils.castView(view, R.id.tv_start, "field 'tvStart'", TextView.class);
    viewTvStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlStart = Utils.findRequiredViewAsType(source, R.id.rl_start, "field 'rlStart'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    viewIvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onViewClicked'");
    target.ivEdit = Utils.castView(view, R.id.iv_edit, "field 'ivEdit'", ImageView.class);
    viewIvEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'ivPublish' and method 'onViewClicked'");
    target.ivPublish = Utils.castView(view, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
    viewIvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llFinish = Utils.findRequiredViewAsType(source, R.id.ll_finish, "field 'llFinish'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoRecordActivity target = this.target;
    // A second unbind throws instead of passing silently, which exposes a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so the binding itself stops referencing the activity.
    this.target = null;

    // Nulling each field drops the activity's references to its bound views.
    target.surfaceView = null;
    target.ivClose = null;
    target.ivDirection = null;
    target.ivFlash = null;
    target.llOperationBar = null;
    target.tvDuration = null;
    target.progressBar = null;
    target.tvStart = null;
    target.rlStart = null;
    target.ivCancel = null;
    target.ivEdit = null;
    target.ivPublish = null;
    target.llFinish = null;

    // Listeners are detached through the saved references, because the target's fields are already
    // null at this point.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvDirection.setOnClickListener(null);
    viewIvDirection = null;
    viewIvFlash.setOnClickListener(null);
    viewIvFlash = null;
    viewTvStart.setOnClickListener(null);
    viewTvStart = null;
    viewIvCancel.setOnClickListener(null);
    viewIvCancel = null;
    viewIvEdit.setOnClickListener(null);
    viewIvEdit = null;
    viewIvPublish.setOnClickListener(null);
    viewIvPublish = null;
  }
}
