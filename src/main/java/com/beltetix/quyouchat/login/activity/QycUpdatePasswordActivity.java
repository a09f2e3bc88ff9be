/*
 * Lets a signed-in user change their password. The old, new and confirmation fields are validated
 * in turn, and each failure is shown in a ConfirmDialog. The three values are then encoded with
 * CommonUtils.encodePassword and posted to edit_password. Text watchers on both new-password
 * fields pass each edit through CommonUtils.filterInput and write back the filtered text when it
 * differs. On a result of 1, confirming the dialog calls onClickQuit, which clears the stored user
 * and the activity stack and opens the login screen.
 */
package com.beltetix.quyouchat.login.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltetix.quyouchat.ActivityHelper;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码
 */
public class QycUpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private RelativeLayout backLayout;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private TextView submitButton;

    private Resources resources;

    /**
     * Shared by every validation message and the server-result dialog, and each new dialog
     * replaces the reference. Dismiss handlers read the field at click time, so they close
     * whichever dialog it holds then.
     */
    private ConfirmDialog dialog;

    private void initViews() {
        titleView = findViewById(R.id.top_title);
        backLayout = findViewById(R.id.top_back);

        oldPasswordEdit = findViewById(R.id.update_pwd_old);
        newPasswordEdit = findViewById(R.id.update_pwd_new);
        confirmPasswordEdit = findViewById(R.id.update_pwd_new_two);
        submitButton = findViewById(R.id.update_pwd_btn);
        // After each edit the text goes through CommonUtils.filterInput. If anything changes, the
        // field is reset to the filtered text and the cursor moved to its end. The setText call
        // runs this watcher again, and that pass makes no change once filterInput leaves the text
        // as it is.
        newPasswordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputContent = newPasswordEdit.getText().toString();
                String newText = newPasswordEdit.getText().toString();
                String oldText = newText.toString();
                String textFilter = CommonUtils.filterInput(oldText);
                if (!oldText.equals(textFilter)) {
                    newPasswordEdit.setText(textFilter);
                    newPasswordEdit.setSelection(textFilter.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Applies the same filtering and cursor handling to the confirmation field.
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputContent = confirmPasswordEdit.getText().toString();
                String newText = confirmPasswordEdit.getText().toString();
                String oldText = newText.toString();
                String textFilter = CommonUtils.filterInput(oldText);
                if (!oldText.equals(textFilter)) {
                    confirmPasswordEdit.setText(textFilter);
                    confirmPasswordEdit.setSelection(textFilter.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Sets the title and wires the back and submit buttons. It must run after initViews, which
     * looks up these views.
     */
    private void setupViews() {
        titleView.setText(resources.getString(R.string.update_pwd));
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        submitButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    /** 提交修改密码的请求 */
    private void submitPasswordChange() {
        // Progress shows before the request is built; both callbacks dismiss it before anything
        // else.
        loading();

        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // CommonUtils.newParams supplies the starting map. All three passwords are encoded, and
        // both new entries are sent separately as new_password1 and new_password2.
        HashMap<String, String> params = CommonUtils.newParams();
        params.put("old_password", CommonUtils.encodePassword(oldPassword));
        params.put("new_password1", CommonUtils.encodePassword(newPassword));
        params.put("new_password2", CommonUtils.encodePassword(confirmPassword));
        HttpClient.post(ApiUrls.getUrl("/account/edit_password"), params,
                new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {
            // Used only after a result of 1: it closes the dialog, logs out through onClickQuit,
            // then finishes this page.
            private void onDialogConfirm(View v) {
                dialog.dismiss();
                QycUpdatePasswordActivity.this.onClickQuit();
                QycUpdatePasswordActivity.this.finish();
            }

            private void onDialogCancel(View v) {
                dialog.dismiss();
            }
            @Override
            public void onFailure(Throwable e) {
               dismissProgressDialog();
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
               dismissProgressDialog();
                // Result 1 shows the server message, and OK logs out to the login screen. Any
                // other result shows the message, and OK only closes the dialog, leaving the
                // fields as entered.
                if (response.getResult() == 1) {
                    dialog = new ConfirmDialog(QycUpdatePasswordActivity.this);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setMessage(response.getMsg());
                    dialog.setPositiveButton(getResources().getString(R.string.btn_ok), v -> onDialogConfirm(v));
                    dialog.show();
                } else {
                    dialog = new ConfirmDialog(QycUpdatePasswordActivity.this);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setMessage(response.getMsg());
                    dialog.setPositiveButton(getResources().getString(R.string.btn_ok), v -> onDialogCancel(v));
                    dialog.show();
                }
            }
        });
    }

    /** 检查和提交数据 */
    private void validateAndSubmit() {
        // Runs old, then new, then confirmation. The first failing check shows its dialog and
        // stops, so each tap shows at most one validation dialog.
        boolean flagOld = checkOldPassword();
        if (!flagOld) {
            return;
        }
        boolean flagNew = checkNewPassword();
        if (!flagNew) {
            return;
        }
        boolean flagConfirm = checkConfirmPassword();
        if (!flagConfirm) {
            return;
        }
        submitPasswordChange();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.top_back) {
            finish();
        } else if (id == R.id.update_pwd_btn) {
            validateAndSubmit();
        }
    }

    /**
     * Clears the stored user, clears the activity stack through ActivityHelper, starts the login
     * screen with a slide-in from the bottom and an alpha-out, then finishes.
     */
    @Override
    protected void onClickQuit() {
        AppConfig.getInstance().setUser(null);
        ActivityHelper.clearActivityStack(this);
        startActivity(new Intent(this, QycLoginActivity.class));
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.alpha_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        resources = getResources();
        initViews();
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /** 检查密码格式 */
    public boolean checkNewPassword() {
        // Same rule as registration: not empty, 4 to 16 characters inclusive, then letters and
        // digits only. "ab12" passes, "ab1" fails on length, and "ab12_" fails on format.
        String password = newPasswordEdit.getText().toString();
        //密码只能数字、字母
        String reg = "^[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(reg);
        Matcher m = pattern.matcher(password);
        if (TextUtils.isEmpty(password)) {
            dialog = new ConfirmDialog(QycUpdatePasswordActivity.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setMessage("请输入新密码");
            dialog.setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        } else if (password.length() < 4 || password.length() > 16) {
            dialog = new ConfirmDialog(QycUpdatePasswordActivity.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setMessage("新密码长度有误");
            dialog.setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        } else {
            if (!m.matches()) {
                dialog = new ConfirmDialog(QycUpdatePasswordActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMessage("格式有误,只能为数字、字母");
                dialog.setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return false;
            }
            return true;
        }
    }

    /** 再次确认密码检查 */
    public boolean checkConfirmPassword() {
        // The confirmation is checked on its own with the same empty, length and format rules, and
        // only then compared with the new field. So "ab12" against "ab13" passes every rule and
        // fails only on the mismatch.
        String confirm = confirmPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        //密码只能为数字、字母
        String reg = "^[A-Za-z0-9]+$";
        Pattern pattern = Pattern.compile(reg);
        Matcher m = pattern.matcher(confirm);
        if (TextUtils.isEmpty(confirm)) {
            dialog = new ConfirmDialog(QycUpdatePasswordActivity.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setMessage("再次输入新密码不能为空");
            dialog.setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        } else if (confirm.length() < 4 || confirm.length() > 16) {
            dialog = new ConfirmDialog(QycUpdatePasswordActivity.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setMessage("再次输入新密码长度有误");
            dialog.setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        } else {
            if (!m.matches()) {
                dialog = new ConfirmDialog(QycUpdatePasswordActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMessage("格式有误,只能为数字、字母");
                dialog.setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return false;
            }
            // The comparison is exact and case-sensitive, so "Ab12" and "ab12" do not match.
            if (!newPassword.equals(confirm)) {
                dialog = new ConfirmDialog(QycUpdatePasswordActivity.this);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setMessage("两次输入密码不一致");
                dialog.setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return false;
            }
            return true;
        }
    }

    /** 检查旧密码格式 */
    public boolean checkOldPassword() {
        // Checks only emptiness and the 4 to 16 length for the old password, not its characters.
        String oldPassword = oldPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            dialog = new ConfirmDialog(QycUpdatePasswordActivity.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setMessage("请输入旧密码");
            dialog.setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        } else if (oldPassword.length() < 4 || oldPassword.length() > 16) {
            dialog = new ConfirmDialog(QycUpdatePasswordActivity.this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setMessage("旧密码长度有误");
            dialog.setPositiveButton(getResources().getString(R.string.btn_ok), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
            return false;
        }
        return true;
    }
}
