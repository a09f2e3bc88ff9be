/*
 * Connects an ImChatActivity to its chat layout. The constructor looks up every required view by
 * id, stores it in a matching activity field, and gives thirteen of them debounced click listeners
 * that call the activity's handlers: the bar icons, the two notice close buttons, the input bar
 * and the gift, media, address and lucky-draw buttons. Each clickable view is also kept in a field
 * of this class, so unbind can detach its listener after it has nulled the activity's fields.
 * Construction must follow the activity's layout setup, and unbind clears everything once; calling
 * it again throws.
 */
package com.meldatra.flower.ui.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.funnychat.mask.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meldatra.flower.widget.ActionBar;
import com.meldatra.flower.widget.AutoPollRecyclerView;
import com.meldatra.flower.widget.im.ExpressionInputLayout;
import com.meldatra.flower.widget.im.VoiceToastView;

public class ImChatActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind is detected;
   * the click listeners reference the constructor parameter, not this field.
   */
  public ImChatActivity target;
  /**
   * The thirteen fields from here mirror the clickable views, one for each listener set in the
   * constructor. They are the only path unbind uses to remove those listeners.
   */
  public View leftIconView;
  public View rightIconView;
  public View systemNoticeCloseView;
  public View certificationNoticeCloseView;
  public View microphoneView;
  public View emojiView;
  public View sendView;
  public View giftView;
  public View imageView;
  public View videoView;
  public View privateImageView;
  public View addressView;
  public View luckyDrawView;

  @UiThread
  public ImChatActivity_ViewBinding(ImChatActivity target) {
    // Binds against the window's decor view, so every id must exist in the activity's current
    // window hierarchy; a missing one throws from the first failing lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImChatActivity_ViewBinding(final ImChatActivity target, View source) {
    // If a lookup below throws, the activity keeps the fields assigned so far and no binding
    // object reaches the caller.
    this.target = target;

    target.actBar = Utils.findRequiredViewAsType(source, R.id.act_bar, "field 'actBar'", ActionBar.class);
    View view;
    // The description names both the field and the handler, and it is the text the thrown
    // exception reports when rl_left is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.rl_left, "field 'rlLeft' and method 'onLeftIconClick'");
    target.rlLeft = Utils.castView(view, R.id.rl_left, "field 'rlLeft'", RelativeLayout.class);
    leftIconView = view;
    // Debounced, so a quick double tap on the left icon calls onLeftIconClick once rather than
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftIconClick();
      }
    });
    // tvTitle and the intimacy views that follow are bound as fields only and receive no listener
    // here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Ids written with com.meldatra.flower.R resolve there. Unqualified ids resolve in the imported
    // com.funnychat.mask.R, so a moved line must keep its qualifier.
    target.tvDistance = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.intimacySvgaAnim = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.intimacy_svga_anim, "field 'intimacySvgaAnim'", SVGAImageView.class);
    target.tvIntimacy = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_intimacy, "field 'tvIntimacy'", TextView.class);
    target.ivIntimacy = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_intimacy, "field 'ivIntimacy'", ImageView.class);
    target.rlIntimacy = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rl_intimacy, "field 'rlIntimacy'", RelativeLayout.class);
    target.ivRightIcon = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_right_icon, "field 'ivRightIcon'", ImageView.class);
    // Only rlRight gets a listener here; ivRightIcon above is bound without one.
    view = Utils.findRequiredView(source, R.id.rl_right, "field 'rlRight' and method 'onRightIconClick'");
    target.rlRight = Utils.castView(view, R.id.rl_right, "field 'rlRight'", RelativeLayout.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightIconClick();
      }
    });
    target.rlBarHolder = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rl_bar_holder, "field 'rlBarHolder'", RelativeLayout.class);
    target.autoPullRv = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.auto_pull_rv, "field 'autoPullRv'", AutoPollRecyclerView.class);
    // The two notice close buttons call separate handlers, closeNotice and
    // closeCertificationNotice. Their containers, systemNotice and certificationNotice, are bound
    // without listeners.
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.system_notice_close, "field 'systemNoticeClose' and method 'closeNotice'");
    target.systemNoticeClose = Utils.castView(view, com.meldatra.flower.R.id.system_notice_close, "field 'systemNoticeClose'", ImageView.class);
    systemNoticeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This call goes to the activity captured when the binding was built, and it keeps doing
        // so until unbind removes this listener.
        target.closeNotice();
      }
    });
    target.systemNotice = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.system_notice, "field 'systemNotice'", RelativeLayout.class);
    target.ivCertificationNotice = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.iv_certification_notice, "field 'ivCertificationNotice'", ImageView.class);
    target.tvCertificationNotice = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_certification_notice, "field 'tvCertificationNotice'", TextView.class);
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.certification_notice_close, "field 'certificationNoticeClose' and method 'closeCertificationNotice'");
    target.certificationNoticeClose = Utils.castView(view, com.meldatra.flower.R.id.certification_notice_close, "field 'certificationNoticeClose'", ImageView.class);
    certificationNoticeCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeCertificationNotice();
      }
    });
    target.certificationNotice = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.certification_notice, "field 'certificationNotice'", RelativeLayout.class);
    // The input-bar ids and handlers from here match the customer-service binding's, except that
    // this layout binds no bottom_input_more button.
    view = Utils.findRequiredView(source, R.id.bottom_input_microphone, "field 'bottomInputMicrophone' and method 'microphoneClick'");
    target.bottomInputMicrophone = Utils.castView(view, R.id.bottom_input_microphone, "field 'bottomInputMicrophone'", ImageView.class);
    microphoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.microphoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_input_emoji, "field 'bottomInputEmoji' and method 'emojiClick'");
    target.bottomInputEmoji = Utils.castView(view, R.id.bottom_input_emoji, "field 'bottomInputEmoji'", ImageView.class);
    emojiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emojiClick();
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
    // bottomLine is assigned as a plain View, so unlike the others it is never cast or
    // type-checked.
    target.bottomLine = Utils.findRequiredView(source, com.meldatra.flower.R.id.bottom_line, "field 'bottomLine'");
    // imVideoCall and imAudioCall are bound as fields only and receive no listener here.
    target.imVideoCall = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.im_video_call, "field 'imVideoCall'", ImageView.class);
    target.imAudioCall = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.im_audio_call, "field 'imAudioCall'", ImageView.class);
    // Each media button from here on takes the same three steps: a required lookup, a cast to
    // ImageView, then a debounced listener that forwards to one handler method.
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.im_gift, "field 'imGift' and method 'imGiftClick'");
    target.imGift = Utils.castView(view, com.meldatra.flower.R.id.im_gift, "field 'imGift'", ImageView.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imGiftClick();
      }
    });
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.im_image, "field 'imImage' and method 'imImageClick'");
    target.imImage = Utils.castView(view, com.meldatra.flower.R.id.im_image, "field 'imImage'", ImageView.class);
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imImageClick();
      }
    });
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.im_video, "field 'imVideo' and method 'imVideoClick'");
    target.imVideo = Utils.castView(view, com.meldatra.flower.R.id.im_video, "field 'imVideo'", ImageView.class);
    videoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imVideoClick();
      }
    });
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.im_privite_image, "field 'imPriviteImage' and method 'imPriviteImageClick'");
    target.imPriviteImage = Utils.castView(view, com.meldatra.flower.R.id.im_privite_image, "field 'imPriviteImage'", ImageView.class);
    privateImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imPriviteImageClick();
      }
    });
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.im_address, "field 'imAddress' and method 'imAddressClick'");
    target.imAddress = Utils.castView(view, com.meldatra.flower.R.id.im_address, "field 'imAddress'", ImageView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imAddressClick();
      }
    });
    view = Utils.findRequiredView(source, com.meldatra.flower.R.id.im_lucky_draw_middle_0, "field 'imLuckyDrawMiddle0' and method 'luckDrawEntrance'");
    target.imLuckyDrawMiddle0 = Utils.castView(view, com.meldatra.flower.R.id.im_lucky_draw_middle_0, "field 'imLuckyDrawMiddle0'", ImageView.class);
    luckyDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.luckDrawEntrance();
      }
    });
    // The remaining views are bound without listeners. A mismatch between the layout's view type
    // and the class given here throws during construction.
    target.bottomMoreLl = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.bottom_more_ll, "field 'bottomMoreLl'", LinearLayout.class);
    target.bottomAnimojiLayout = Utils.findRequiredViewAsType(source, R.id.bottom_animoji_layout, "field 'bottomAnimojiLayout'", ExpressionInputLayout.class);
    target.bottomInputContentView = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.bottom_input_content_view, "field 'bottomInputContentView'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    target.voiceToast = Utils.findRequiredViewAsType(source, R.id.voice_toast, "field 'voiceToast'", VoiceToastView.class);
    target.tvWordFilterNotice = Utils.findRequiredViewAsType(source, R.id.tv_word_filter_notice, "field 'tvWordFilterNotice'", TextView.class);
    target.svgaAnim = Utils.findRequiredViewAsType(source, R.id.svga_anim, "field 'svgaAnim'", SVGAImageView.class);
    target.tvTipsCost = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_tips_cost, "field 'tvTipsCost'", TextView.class);
    target.tvTipsBack = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.tv_tips_back, "field 'tvTipsBack'", TextView.class);
    target.rlTips = Utils.findRequiredViewAsType(source, com.meldatra.flower.R.id.rl_tips, "field 'rlTips'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local so this.target can be cleared first while the fields below are still reached
    // through the copy.
    ImChatActivity target = this.target;
    // A null target means this instance was already unbound. Throwing here stops a second pass
    // from calling setOnClickListener on view fields that were already nulled.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling every bound field drops the activity's view references. This list matches the
    // constructor's forty-four assignments in the same order, so a new binding needs a line in
    // both places.
    target.actBar = null;
    target.rlLeft = null;
    target.tvTitle = null;
    target.tvDistance = null;
    target.intimacySvgaAnim = null;
    target.tvIntimacy = null;
    target.ivIntimacy = null;
    target.rlIntimacy = null;
    target.ivRightIcon = null;
    target.rlRight = null;
    target.rlBarHolder = null;
    target.autoPullRv = null;
    target.systemNoticeClose = null;
    target.systemNotice = null;
    target.ivCertificationNotice = null;
    target.tvCertificationNotice = null;
    target.certificationNoticeClose = null;
    target.certificationNotice = null;
    target.bottomInputMicrophone = null;
    target.bottomInputEmoji = null;
    target.bottomInputSend = null;
    target.bottomInputLl = null;
    target.bottomInputText = null;
    target.bottomVoiceInput = null;
    target.bottomLine = null;
    target.imVideoCall = null;
    target.imAudioCall = null;
    target.imGift = null;
    target.imImage = null;
    target.imVideo = null;
    target.imPriviteImage = null;
    target.imAddress = null;
    target.imLuckyDrawMiddle0 = null;
    target.bottomMoreLl = null;
    target.bottomAnimojiLayout = null;
    target.bottomInputContentView = null;
    target.rvList = null;
    target.srlRefresh = null;
    target.voiceToast = null;
    target.tvWordFilterNotice = null;
    target.svgaAnim = null;
    target.tvTipsCost = null;
    target.tvTipsBack = null;
    target.rlTips = null;

    // Listeners are detached after the activity's fields are cleared, which works because these
    // views are reached through this class's own fields. Removing each listener drops the
    // anonymous listener and its reference to the activity.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    systemNoticeCloseView.setOnClickListener(null);
    systemNoticeCloseView = null;
    certificationNoticeCloseView.setOnClickListener(null);
    certificationNoticeCloseView = null;
    microphoneView.setOnClickListener(null);
    microphoneView = null;
    emojiView.setOnClickListener(null);
    emojiView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    imageView.setOnClickListener(null);
    imageView = null;
    videoView.setOnClickListener(null);
    videoView = null;
    privateImageView.setOnClickListener(null);
    privateImageView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    // luckyDrawView is the last of the thirteen. A clickable view added to the constructor needs
    // its own field and a matching pair of lines here.
    luckyDrawView.setOnClickListener(null);
    luckyDrawView = null;
  }
}
