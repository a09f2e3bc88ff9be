/*
 * Collects the real name and the ID number and sends them to FlowerMineApi.certifyIdentity. One
 * text watcher on both fields keeps each clear icon visible only while its field has text, and
 * enables the submit button only when both fields have text. onClick handles the two clear icons
 * and the submit button by view id. On success the screen refreshes the account, posts
 * CertificationStatusChangeEvent, toasts and closes; on failure it dismisses the dialog and toasts
 * the error.
 */
package com.meldatra.flower.ui.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.CertificationStatusChangeEvent;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.im.SimpleTextWatcher;
import com.meldatra.flower.utils.ToastUtils;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMineApi;

/** 实名认证: the user's real name and ID number, checked by the backend. */
public class CertificationActivity extends BaseActivity {
    /**
     * These view fields must be set before initListeners runs, because it dereferences them.
     */
    public EditText inputName;
    public ImageView ivClearName;
    public EditText inputIdNumber;
    public ImageView ivClearIdNumber;
    public TextView tvLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification;
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setMainColor(R.color.white);
        mActionBar.setLeftIcon(R.mipmap.back_black);
        mActionBar.setTitle(R.string.identity_certification);
    }

    @Override
    public void initListeners() {
        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Both icons and the button are recomputed on any change to either field, so all
                // three stay in step whichever field was edited.
                ivClearName.setVisibility(inputName.length() > 0 ? View.VISIBLE : View.GONE);
                ivClearIdNumber.setVisibility(inputIdNumber.length() > 0 ? View.VISIBLE : View.GONE);
                tvLogin.setEnabled(inputName.length() > 0 && inputIdNumber.length() > 0);
            }
        };
        inputName.addTextChangedListener(watcher);
        inputIdNumber.addTextChangedListener(watcher);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_name:
                // Clearing the text fires the watcher, which hides this icon and disables the
                // button.
                inputName.setText(null);
                break;
            case R.id.iv_clear_id_number:
                inputIdNumber.setText(null);
                break;
            case R.id.tv_login:
                certify();
                break;
        }
    }

    private void certify() {
        // Trimming makes input of only spaces count as empty, while the button checks the
        // untrimmed length and is enabled for it; such a click returns here without any message.
        String name = inputName.getText().toString().trim();
        String idNumber = inputIdNumber.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
            return;
        }
        getLoadingDialog().show();
        addDisposable(ApiTransformer.apply(FlowerMineApi.certifyIdentity(name, idNumber))
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        getLoadingDialog().dismiss();
                        // The stored account is refreshed and the change is announced before the
                        // screen closes.
                        AccountManager.refreshUserAccount();
                        RxBus.getInstance().post(new CertificationStatusChangeEvent());
                        ToastUtils.getInstance().show(R.string.identity_certification_succeed);
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        getLoadingDialog().dismiss();
                        ToastUtils.getInstance().show(e.getErrorMessage());
                    }
                }));
    }
}
