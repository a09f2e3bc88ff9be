/*
 * Login screen that reads a phone number, a password and an area code, checks the first two
 * locally, and passes all three to the shared AppConfig instance's login. It gives this activity
 * to that call as the LoadingView that AppConfig reports back to. Every tappable view gets the
 * listener that DotOnclickListener returns for this activity, and onClick branches on the view id.
 * The area code comes from a picker started for result with request code 100 and is written back
 * into the label in onActivityResult. onDestroy clears AppConfig's loading view so the singleton
 * stops holding this screen.
 */
package com.beltetix.quyouchat.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.image.CommonUtils;
import com.tendcloud.dot.DotOnclickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QycUserLoginActivity extends BaseActivity implements View.OnClickListener, AppConfig.LoadingView
{
	private EditText phoneInput;
	/**
	 * codeInput is the password field: checkPassword reads its text, and the look toggle swaps its
	 * transformation method.
	 */
	private EditText codeInput;
	
	private ImageView clearIcon;
	private ImageView lookIcon;
	
	private TextView areaCodeText;
	
	/**
	 * Set as a side effect of checkPhone and checkPassword; login reads them only after both
	 * checks have run and passed.
	 */
	private String password;
	private String phone;
	
	/**
	 * Records which transformation codeInput has now; each toggle swaps the method and icon, then
	 * flips this flag.
	 */
	private boolean passwordVisible = false;
	
	/**
	 * Checks run in order and stop at the first failure, showing a toast and returning false.
	 * First an empty value, then a length outside 4 to 16 inclusive (these two share one message),
	 * then any character other than ASCII letters or digits. For example "abc" fails on length,
	 * "abcd!" passes length but fails the pattern, and "abcd12" passes.
	 */
	private boolean checkPassword()
	{
		password = codeInput.getText().toString();
		Pattern p = Pattern.compile("^[A-Za-z0-9]+$");
		Matcher m = p.matcher(password);
		if (TextUtils.isEmpty(password))
		{
			CommonUtils.showToast("\u5bc6\u7801\u957f\u5ea6\u6709\u8bef");
			return false;
		}
		else if (!(password.length() >=4 && password.length() <=16))
		{
			CommonUtils.showToast("\u5bc6\u7801\u957f\u5ea6\u6709\u8bef");
			return false;
		}
		else if (!m.matches())
		{
			CommonUtils.showToast("\u5bc6\u7801\u683c\u5f0f\u6709\u8bef\uff0c\u53ea\u80fd\u4e3a\u6570\u5b57\u3001\u5b57\u6bcd");
			return false;
		}
		return true;
	}
	
	/**
	 * Rejects only an empty phone number; no format or length check is made here.
	 */
	private boolean checkPhone()
	{
		phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone))
		{
			CommonUtils.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u624b\u673a\u53f7");
			return false;
		}
		
		return true;
	}
	
	/**
	 * The LoadingView callbacks let AppConfig show and hide this screen's progress dialog and
	 * finish the screen.
	 */
	@Override
	public void showLoading()
	{
		loading();
	}

	@Override
	public void hideLoading()
	{
		dismissProgressDialog();
	}

	@Override
	public void finishPage()
	{
		finish();
	}
	
	/**
	 * The phone is checked before the password, so a tap shows at most one toast. The keyboard is
	 * hidden before the request, and the area code is sent exactly as the label shows it.
	 */
	public void login()
	{
		if (!checkPhone()) return;
		if (!checkPassword()) { return; }
		CommonUtils.setSoftInputVisible(false, this, phoneInput);
		AppConfig.getInstance().login(this, phone, password, areaCodeText.getText().toString());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 100, the code the area code picker is launched
		// with, updates the label.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 100)
			{
				String areaCode = data.getStringExtra("area_code");
				areaCodeText.setText(areaCode);
			}
		}
	}
	
	@Override
	public void onBackPressed()
	{
		finish();
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.getId() == IdRes.top_back)
		{
			finish();
		}
		else if(v.getId() == IdRes.activity_login_by_user_register)
		{
			startActivity(new Intent(this, QycRegActivity.class));
		}
		else if(v.getId() == IdRes.activity_login_by_user_forget_pwd)
		{
			startActivity(new Intent(this, QycForgetPasswordActivity.class));
		}
		else if(v.getId() == IdRes.activity_login_by_user_commit)
		{
			login();
		}
		else if(v.getId() == IdRes.activity_login_by_user_iv_clear_layout || v.getId() == IdRes.activity_login_by_user_iv_clear)
		{
			// Both the clear container and the clear icon have this listener, so either id empties
			// the phone field.
			phoneInput.setText("");
		}
		else if(v.getId() == IdRes.activity_login_by_user_iv_look_layout)
		{
			if (passwordVisible)
			{
                // PasswordTransformationMethod masks the typed characters;
                // HideReturnsTransformationMethod shows them as plain text.
                codeInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                lookIcon.setImageResource(DrawableRes.reg_hide_pwd);
			}
			else
			{
                codeInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                lookIcon.setImageResource(DrawableRes.reg_show_pwd);
			}
			passwordVisible = !passwordVisible;
		}
		else if(v.getId() == IdRes.activity_login_by_user_btn_area_code)
		{
			// Request code 100 must match the check in onActivityResult, or the chosen area code
			// is never shown.
			startActivityForResult(new Intent(this, QycAreaCodeActivity.class), 100);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_login_user);
		
		findViewById(IdRes.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		// INVISIBLE hides the divider but keeps its space in the layout.
		findViewById(IdRes.top_divide).setVisibility(View.INVISIBLE);
		findViewById(IdRes.activity_login_by_user_iv_clear_layout).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		findViewById(IdRes.activity_login_by_user_iv_look_layout).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		findViewById(IdRes.activity_login_by_user_register).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		findViewById(IdRes.activity_login_by_user_forget_pwd).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		findViewById(IdRes.activity_login_by_user_commit).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		findViewById(IdRes.activity_login_by_user_btn_area_code).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
		
		phoneInput = (EditText) findViewById(IdRes.activity_login_by_user_et_input_phone);
		codeInput = (EditText) findViewById(IdRes.activity_login_by_user_et_input_code);
		
		clearIcon = (ImageView) findViewById(IdRes.activity_login_by_user_iv_clear);
		lookIcon = (ImageView) findViewById(IdRes.activity_login_by_user_iv_look);
		areaCodeText = (TextView) findViewById(IdRes.activity_login_by_user_tv_area_code);
		
		// Registered on the icon as well as its container, matching the second id tested in
		// onClick.
		clearIcon.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Drops AppConfig's reference to this activity as its loading view once the screen is
		// destroyed.
		AppConfig.getInstance().setLoadingView(null);
	}
	
	@Override
	public Activity getActivity()
	{
		return this;
	}

	@Override
	public void onRegisterDone()
	{
	}
}
