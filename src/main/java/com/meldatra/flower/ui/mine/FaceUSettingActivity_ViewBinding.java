/*
 * Fills the activity's two view fields by looking up their ids under a root view, and clears them
 * on unbind.
 */
package com.meldatra.flower.ui.mine;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.meldatra.flower.R;

import org.webrtc.sdk.SophonSurfaceView;

public class FaceUSettingActivity_ViewBinding implements Unbinder {
  public FaceUSettingActivity target;

  @UiThread
  public FaceUSettingActivity_ViewBinding(FaceUSettingActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceUSettingActivity_ViewBinding(FaceUSettingActivity target, View source) {
    this.target = target;

    target.flLocalVideoHolder = Utils.findRequiredViewAsType(source, R.id.fl_local_video_holder, "field 'flLocalVideoHolder'", SophonSurfaceView.class);
    target.ivVideoChatRtc = Utils.findRequiredViewAsType(source, R.id.iv_video_chat_rtc, "field 'ivVideoChatRtc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceUSettingActivity target = this.target;
    // A second unbind throws, because the target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flLocalVideoHolder = null;
    target.ivVideoChatRtc = null;
  }
}
