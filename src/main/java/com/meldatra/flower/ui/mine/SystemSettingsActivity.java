/*
 * Settings screen that opens the account security, black list and about screens, and offers a
 * logout button and an unregister button. initData styles the action bar and makes the unregister
 * button visible. initViews puts the app name into the about entry's label. A single click handler
 * dispatches on the tapped view's id.
 */
package com.meldatra.flower.ui.mine;

import android.view.View;
import android.widget.TextView;

import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.ResourceUtils;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.widget.SystemItemView;

public class SystemSettingsActivity extends BaseActivity {

  @BindView(R.id.account_security)
  public SystemItemView accountSecurity;
  @BindView(R.id.black_list)
  public SystemItemView blackList;
  @BindView(R.id.about_us)
  public SystemItemView aboutUs;
  @BindView(R.id.btn_logout)
  public TextView btnLogout;
  @BindView(R.id.btn_unregister)
  public TextView btnUnregister;

  @Override
  public int getLayoutId() {
    return R.layout.activity_system_settings;
  }

  @Override
  public void initData() {
    mActionBar.setMode(1);
    mActionBar.setMainColor(R.color.white);
    mActionBar.setLeftIcon(R.mipmap.back_black);
    mActionBar.setTitle(R.string.system_settings);
    // The unregister button is forced visible here, whatever visibility the layout declares.
    btnUnregister.setVisibility(View.VISIBLE);
  }

  @Override
  public void initViews() {
    // The about string is a format pattern, and its argument is filled with the app_name string
    // resource.
    String s = String.format(ResourceUtils.getString(R.string.about), ResourceUtils.getString(R.string.app_name));
    aboutUs.setTvName(s);
  }

  @OnClick({R.id.account_security, R.id.black_list, R.id.about_us, R.id.btn_logout, R.id.btn_unregister})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.account_security:
        RouterUtils.toAccountSecurity(this);
        break;
      case R.id.black_list:
        RouterUtils.toBlackList(this);
        break;
      case R.id.about_us:
        RouterUtils.toAboutUs(this);
        break;
      case R.id.btn_logout:
        // The account is logged out before the login screen is opened, so that screen starts
        // without the old session.
        AccountManager.logout();
        RouterUtils.toLogin(this, true);
        break;
      case R.id.btn_unregister:
        // Unregister shows its success message first, then takes the same logout and login path as
        // the logout button.
        ToastUtils.getInstance().show(R.string.unregister_apply_succeed);
        AccountManager.logout();
        RouterUtils.toLogin(this, true);
        break;
    }
  }
}
