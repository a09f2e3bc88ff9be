/*
 * Connects a CustomeServiceActivity to its chat layout. The constructor looks up each required
 * view by id, stores it in a matching activity field, and gives four input-bar views debounced
 * click listeners that call the activity's handler methods; unbind reverses all of this. The four
 * View fields keep the clickable views so their listeners can still be detached after the
 * activity's fields are nulled. The constructor must run once the activity's layout is in place,
 * and unbind may run only once per instance, since a second call throws.
 */
package com.meldatra.flower.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.im.ExpressionInputLayout;
import com.meldatra.flower.widget.im.VoiceToastView;

public class CustomeServiceActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. The click listeners capture the constructor
   * parameter, not this field, so clearing this field alone does not release them.
   */
  public CustomeServiceActivity target;

  /**
   * These view fields are read in unbind rather than the activity's fields, because unbind nulls
   * the activity's fields before it removes each listener.
   */
  public View microphoneView;

  public View emojiView;

  public View inputMoreView;

  public View sendView;

  @UiThread
  public CustomeServiceActivity_ViewBinding(CustomeServiceActivity target) {
    // Searches the whole window through its decor view, so views are found only after the
    // activity's content view is set; otherwise the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomeServiceActivity_ViewBinding(final CustomeServiceActivity target, View source) {
    this.target = target;

    target.actBar = Utils.findRequiredViewAsType(source, R.id.act_bar, "field 'actBar'", ActionBar.class);
    View view;
    // findRequiredView throws an IllegalStateException carrying this description when the id is
    // absent, and castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.bottom_input_microphone, "field 'bottomInputMicrophone' and method 'microphoneClick'");
    target.bottomInputMicrophone = Utils.castView(view, R.id.bottom_input_microphone, "field 'bottomInputMicrophone'", ImageView.class);
    microphoneView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a rapid double tap runs microphoneClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.microphoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_input_emoji, "field 'bottomInputEmoji' and method 'emojiClick'");
    target.bottomInputEmoji = Utils.castView(view,R.id.bottom_input_emoji, "field 'bottomInputEmoji'", ImageView.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emojiClick();
      }
    });
    // Ids written with com.meldatra.flower.R resolve there. Unqualified ids resolve in the imported
    // com.funnychat.mask.R, so a moved line must keep its qualifier.
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.bottom_input_more, "field 'bottomInputMore' and method 'inputMoreClick'");
    target.bottomInputMore = Utils.castView(view, com.meldatra.flower.R.id.bottom_input_more, "field 'bottomInputMore'", ImageView.class);
    inputMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.inputMoreClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_input_send, "field 'bottomInputSend' and method 'sendClick'");
    target.bottomInputSend = Utils.castView(view, R.id.bottom_input_send, "field 'bottomInputSend'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendClick();
      }
    });
    target.bottomInputLl = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.bottom_input_ll, "field 'bottomInputLl'", LinearLayout.class);
    target.bottomInputText = Utils.findRequiredViewAsType(source, R.id.bottom_input_text, "field 'bottomInputText'", EditText.class);
    target.bottomVoiceInput = Utils.findRequiredViewAsType(source, R.id.bottom_voice_input, "field 'bottomVoiceInput'", TextView.class);
    // bottomLine is bound as a plain View, so no type check is made for it.
    target.bottomLine = Utils.findRequiredView(source, com.meldatra.flower.R.id.bottom_line, "field 'bottomLine'");
    target.bottomAnimojiLayout = Utils.findRequiredViewAsType(source, R.id.bottom_animoji_layout, "field 'bottomAnimojiLayout'", ExpressionInputLayout.class);
    target.bottomInputContentView = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.bottom_input_content_view, "field 'bottomInputContentView'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.voiceToast = Utils.findRequiredViewAsType(source, R.id.voice_toast, "field 'voiceToast'", VoiceToastView.class);
    target.tvWordFilterNotice = Utils.findRequiredViewAsType(source, R.id.tv_word_filter_notice, "field 'tvWordFilterNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets the field be nulled at once while the activity's fields are still
    // cleared through the copy.
    CustomeServiceActivity target = this.target;
    // A null target means unbind already ran on this instance, so a second call throws instead of
    // touching views that are already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.actBar = null;
    target.bottomInputMicrophone = null;
    target.bottomInputEmoji = null;
    target.bottomInputMore = null;
    target.bottomInputSend = null;
    target.bottomInputLl = null;
    target.bottomInputText = null;
    target.bottomVoiceInput = null;
    target.bottomLine = null;
    target.bottomAnimojiLayout = null;
    target.bottomInputContentView = null;
    target.rvList = null;
    target.srlRefresh = null;
    target.voiceToast = null;
    target.tvWordFilterNotice = null;

    // Removing each listener breaks the link from the view back to the activity, and the stored
    // view reference is then dropped too.
    microphoneView.setOnClickListener(null);
    microphoneView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    inputMoreView.setOnClickListener(null);
    inputMoreView = null;
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
