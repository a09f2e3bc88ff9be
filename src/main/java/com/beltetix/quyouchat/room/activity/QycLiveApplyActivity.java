/*
 * Live-broadcast application screen listing four requirements (real name, real-person face auth,
 * charm level, WeChat/QQ) and an apply button. onCreate draws the RoomApplyData passed in the
 * "data" extra without any request. renderStatus turns that data into section visibility,
 * per-requirement buttons and the apply button state. Tapping an unmet requirement sets
 * needRefresh and opens its page, and onResume then reloads the data from /live/anchor/check. A
 * confirmed application posts to /live/anchor/startLiveAddCheck and reloads on success.
 */
package com.beltetix.quyouchat.room.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.appfaceauth.activity.QycAppfaceAuthActivity;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.bean.Banner;
import com.beltetix.quyouchat.bean.http.RoomApplyResponse;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.my.activity.QycFillinWechatQqActivity;
import com.beltetix.quyouchat.my.activity.QycRealnameActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class QycLiveApplyActivity extends BaseActivity implements View.OnClickListener {

  private TextView titleView;
  private RelativeLayout backButton;
  private SimpleDraweeView bannerView;
  /**
   * The banner last shown; the banner click reads it to route.
   */
  private Banner banner;

  private TextView applyBtn;

  private View realNameLayout;
  private View appfaceAuthLayout;
  private View charmLevelLayout;
  private View wechatQqLayout;
  private TextView realNameTitle;
  private TextView appfaceAuthTitle;
  private TextView charmLevelTitle;
  private TextView wechatQqTitle;
  private TextView realNameContent;
  private TextView appfaceAuthContent;
  private TextView charmLevelContent;
  private TextView wechatQqContent;
  private TextView realNameBtn;
  private TextView appfaceAuthBtn;
  private TextView charmLevelBtn;
  private TextView wechatQqBtn;

  /**
   * Set before leaving for a requirement page and consumed in onResume, so the status reloads once
   * on return. It starts false, so the first onResume after onCreate makes no request.
   */
  private boolean needRefresh;
  /**
   * Taken from the real name section and passed to the face auth page. It keeps its last value (0
   * at first) when that section is absent.
   */
  private int realPersonComplete;

  public void initView() {
    this.titleView = (TextView) findViewById(IdRes.top_title);
    this.titleView.setText("直播申请");

    this.backButton = (RelativeLayout) findViewById(IdRes.top_back);
    // Every click goes through a DotOnclickListener wrapper around this activity, and onClick
    // dispatches by view id.
    this.backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

    this.bannerView = (SimpleDraweeView) findViewById(IdRes.live_apply_banner);
    this.bannerView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

    this.applyBtn = (TextView) findViewById(IdRes.live_apply_btn);
    this.applyBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

    this.realNameLayout = findViewById(IdRes.live_apply_real_name_layout);
    this.realNameTitle = (TextView) findViewById(IdRes.live_apply_real_name_title);
    this.realNameContent = (TextView) findViewById(IdRes.live_apply_real_name_content);
    this.realNameBtn = (TextView) findViewById(IdRes.live_apply_real_name_btn);

    this.appfaceAuthLayout = findViewById(IdRes.live_apply_appface_auth_layout);
    this.appfaceAuthTitle = (TextView) findViewById(IdRes.live_apply_appface_auth_title);
    this.appfaceAuthContent = (TextView) findViewById(IdRes.live_apply_appface_auth_content);
    this.appfaceAuthBtn = (TextView) findViewById(IdRes.live_apply_appface_auth_btn);

    this.charmLevelLayout = findViewById(IdRes.live_apply_charm_level_layout);
    this.charmLevelTitle = (TextView) findViewById(IdRes.live_apply_charm_level_title);
    this.charmLevelContent = (TextView) findViewById(IdRes.live_apply_charm_level_content);
    this.charmLevelBtn = (TextView) findViewById(IdRes.live_apply_charm_level_btn);

    this.wechatQqLayout = findViewById(IdRes.live_apply_wechat_qq_layout);
    this.wechatQqTitle = (TextView) findViewById(IdRes.live_apply_wechat_qq_title);
    this.wechatQqContent = (TextView) findViewById(IdRes.live_apply_wechat_qq_content);
    this.wechatQqBtn = (TextView) findViewById(IdRes.live_apply_wechat_qq_btn);

    // Every requirement button starts out routed to onClick. setStatusButton later swaps in a null
    // listener for finished or in-review items, while a status other than 0, 1 or 2 keeps this
    // listener and the button's existing look.
    this.realNameBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    this.appfaceAuthBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    this.charmLevelBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    this.wechatQqBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
  }

  private void submitApply() {
    // The progress dialog stays up until either callback dismisses it.
    loading();
    HashMap<String, String> args = CommonUtils.getBaseParams();
    HttpClient.request(
      ApiUrls.buildUrl("/live/anchor/startLiveAddCheck"),
      args, new HttpCallback(HttpBaseResponse.class) {
      @Override public void onFailure(Throwable e) {
        dismissProgressDialog();
        CommonUtils.showToast(getString(StringRes.fail_to_net));
      }

      @Override public void onSuccess(HttpBaseResponse o) {
        dismissProgressDialog();
        // Result 1 means the application was accepted; the status is then reloaded so the sections
        // and the button redraw from the server.
        if (o.getResult() == 1) {
          CommonUtils.showToast("提交开播申请成功");
          loadApplyStatus();
        } else {
          CommonUtils.showToast(o.getMsg());
        }
      }
    });
  }

  private void loadApplyStatus() {
    HashMap<String, String> args = CommonUtils.getBaseParams();
    // No progress dialog is shown here; a failure only toasts and leaves the current state on
    // screen.
    HttpClient.request(
      ApiUrls.buildUrl("/live/anchor/check"),
      args, new HttpCallback(RoomApplyResponse.class) {
      @Override public void onFailure(Throwable e) {
        CommonUtils.showToast(getString(StringRes.fail_to_net));
      }

      @Override public void onSuccess(HttpBaseResponse o) {
        // The callback was built with RoomApplyResponse.class, so the response is cast to it to
        // reach getData.
        RoomApplyResponse rsp = (RoomApplyResponse) o;
        if (o.getResult() == 1) {
          renderStatus(rsp.getData());
        } else {
          CommonUtils.showToast(o.getMsg());
        }
      }
    });
  }

  private void showBanner(Banner b) {
    // Null hides the view and leaves the banner field unchanged.
    if (b != null) {
      banner = b;
      this.bannerView.setVisibility(View.VISIBLE);
      ImageLoader.loadImage(this.bannerView, b.getImgUrl());
    } else {
      this.bannerView.setVisibility(View.GONE);
    }
  }

  private void renderStatus(RoomApplyResponse.RoomApplyData rs) {
    // Null data or a null cfg hides all four sections but leaves the banner and the apply button
    // as they were.
    if (rs != null && rs.getCfg() != null) {
      // A missing banner leaves any earlier banner showing, because showBanner is skipped.
      if (rs.getBanner() != null) {
        showBanner(rs.getBanner());
      }

      RoomApplyResponse.RoomApplyCfg cfg = rs.getCfg();
      // Each section follows the same rule: a present cfg entry shows the layout with its title,
      // intro and status button, and an absent entry hides it.
      if (cfg.getRealname() != null) {
        // 实名认证
        this.realNameLayout.setVisibility(View.VISIBLE);
        this.realNameTitle.setText(cfg.getRealname().getTitle_word());
        this.realNameContent.setText(cfg.getRealname().getIntro_word());
        setStatusButton(this.realNameBtn, cfg.getRealname().getStatus());
        this.realPersonComplete = cfg.getRealname().getRealpersoncomplete();
      } else {
        this.realNameLayout.setVisibility(View.GONE);
      }

      if (cfg.getRealperson() != null) {
        this.appfaceAuthLayout.setVisibility(View.VISIBLE);
        this.appfaceAuthTitle.setText(cfg.getRealperson().getTitle_word());
        this.appfaceAuthContent.setText(cfg.getRealperson().getIntro_word());
        setStatusButton(this.appfaceAuthBtn, cfg.getRealperson().getStatus());
      } else {
        this.appfaceAuthLayout.setVisibility(View.GONE);
      }

      if (cfg.getCharm_level() != null) {
        this.charmLevelLayout.setVisibility(View.VISIBLE);
        this.charmLevelTitle.setText(cfg.getCharm_level().getTitle_word());
        this.charmLevelContent.setText(cfg.getCharm_level().getIntro_word());
        setStatusButton(this.charmLevelBtn, cfg.getCharm_level().getStatus());
      } else {
        this.charmLevelLayout.setVisibility(View.GONE);
      }

      // The WeChat/QQ section is fed by the qq entry of cfg.
      if (cfg.getQq() != null) {
        this.wechatQqLayout.setVisibility(View.VISIBLE);
        this.wechatQqTitle.setText(cfg.getQq().getTitle_word());
        this.wechatQqContent.setText(cfg.getQq().getIntro_word());
        setStatusButton(this.wechatQqBtn, cfg.getQq().getStatus());
      } else {
        this.wechatQqLayout.setVisibility(View.GONE);
      }

      // 申请按钮，只有 -2 时可点击申请
      int applyStatus = rs.getState();
      // States 0, -1 and 1 give the button a null listener, so tapping it does nothing; only -2
      // opens the confirm dialog. Any other state leaves the button's previous look and listener.
      if (applyStatus == 0) {
        this.applyBtn
          .setBackgroundResource(DrawableRes.shape_rect_corners_50_eeeeee);
        this.applyBtn.setText("立即申请开播");
        this.applyBtn
          .setTextColor(getResources().getColor(ColorRes.black_light_333333));
        this.applyBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
      } else if (applyStatus == -1) {
        this.applyBtn
          .setBackgroundResource(DrawableRes.shape_rect_corners_50_eeeeee);
        this.applyBtn.setText("审核中");
        this.applyBtn
          .setTextColor(getResources().getColor(ColorRes.black_light_333333));
        this.applyBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
      } else if (applyStatus == -2) {
        // For -2 the button is highlighted, and a tap asks for confirmation before calling
        // submitApply.
        this.applyBtn.setBackgroundResource(DrawableRes.btn_circle_bg_selector);
        this.applyBtn.setText("立即申请开播");
        this.applyBtn
          .setTextColor(getResources().getColor(ColorRes.main_btn_text_color));
        this.applyBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(
          new View.OnClickListener() {
            @Override public void onClick(final View v) {
              final ConfirmDialog dialog = new ConfirmDialog(QycLiveApplyActivity.this);
              dialog.setMessage("申请开播将会提交平台审核，是否申请？");
              dialog.setPositiveButton("申请",
                new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // The dialog is dismissed first, then the request shows its own progress
                    // dialog.
                    dialog.dismiss();

                    // 立即申请开播
                    submitApply();
                  }
                });
              dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override public void onClick(View v) {
                  dialog.dismiss();
                }
              });
              dialog.show();
            }
          }));
      } else if (applyStatus == 1) {
        this.applyBtn.setBackgroundResource(DrawableRes.btn_circle_bg_selector);
        this.applyBtn.setText("立即开播");
        this.applyBtn
          .setTextColor(getResources().getColor(ColorRes.main_btn_text_color));
        this.applyBtn.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
      }
    } else {
      this.realNameLayout.setVisibility(View.GONE);
      this.appfaceAuthLayout.setVisibility(View.GONE);
      this.charmLevelLayout.setVisibility(View.GONE);
      this.wechatQqLayout.setVisibility(View.GONE);
    }
  }

  private void setStatusButton(TextView button, int status) {
    // Status 2 (已完成, done) and status 1 (审核中, under review) look alike and are not clickable.
    // Status 0 gets the action style, an id-specific label and this activity as its listener.
    // Other values change nothing.
    if (status == 2) {
      button.setBackgroundResource(DrawableRes.shape_rect_corners_5_eaeaea);
      button.setText("已完成");
      button.setTextColor(getResources().getColor(ColorRes.black_light_333333));
      button.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
    } else if (status == 1) {
      button.setBackgroundResource(DrawableRes.shape_rect_corners_5_eaeaea);
      button.setText("审核中");
      button.setTextColor(getResources().getColor(ColorRes.black_light_333333));
      button.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
    } else if (status == 0) {
      button.setBackgroundResource(DrawableRes.btn_bg_selector);
      // The label depends on the button id: charm level shows 去提升, WeChat/QQ shows 去填写, and the
      // rest show 去认证.
      if (button.getId() == IdRes.live_apply_charm_level_btn) {
        button.setText("去提升");
      } else if (button.getId() == IdRes.live_apply_wechat_qq_btn) {
        button.setText("去填写");
      } else {
        button.setText("去认证");
      }

      button.setTextColor(getResources().getColor(ColorRes.main_btn_text_color));
      button.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }
  }

  @Override public void onClick(View v) {
    // Each requirement tap sets needRefresh before navigating, so onResume reloads the status
    // after the user comes back.
    if (v.getId() == IdRes.top_back) {
      finish();
    } else if (v.getId() == IdRes.live_apply_real_name_btn) {
      //实名认证
      needRefresh = true;
      QycRealnameActivity.start(this);
    } else if (v.getId() == IdRes.live_apply_appface_auth_btn) {
      //真人认证
      needRefresh = true;
      Intent intent = new Intent(this, QycAppfaceAuthActivity.class);
      // The face auth page receives realPersonComplete from the last real name data.
      intent.putExtra("realpersoncomplete", realPersonComplete);
      startActivity(intent);
    } else if (v.getId() == IdRes.live_apply_charm_level_btn) {
      //魅力等级
      needRefresh = true;
      // Charm level opens a web page built from ApiUrls rather than a native screen.
      Navigator.openWebPage(this, "我的等级", ApiUrls.buildUrl("/event/jump/mylevel"));
    } else if (v.getId() == IdRes.live_apply_wechat_qq_btn) {
      //微信QQ认证
      needRefresh = true;
      startActivity(new Intent(this, QycFillinWechatQqActivity.class));
    } else if (v.getId() == IdRes.live_apply_banner) {
      // Banner taps are ignored until a banner has been shown.
      if (banner != null) {
        //banner 跳转
        Navigator.openBanner(new WeakReference<>(this), banner, banner.getType());
      }
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutRes.activity_live_apply);
    initView();

    // Data comes from the launching screen; if it is null, renderStatus hides all four sections.
    RoomApplyResponse.RoomApplyData rs = (RoomApplyResponse.RoomApplyData) getIntent().getSerializableExtra("data");
    renderStatus(rs);
  }

  @Override protected void onResume() {
    super.onResume();
    // The flag is cleared before the request, so each trip away triggers a single reload.
    if (needRefresh) {
      needRefresh = false;
      loadApplyStatus();
    }
  }
}
