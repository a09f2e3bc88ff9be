/*
 * Collects a family name through a text dialog and a cover picture through ImagePicker, then
 * submits both to the backend. The dialog and onActivityResult fill two fields that
 * createFamilyClick reads, so either value may be entered first and changed any number of times.
 * On success it posts CreateFamilySucceedEvent on RxBus and closes itself. On failure it stays
 * open with the error shown.
 */
package com.meldatra.flower.ui.message.family;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.ApiException;
import com.meldatra.flower.http.model.HttpBaseModel;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.rxbus.event.CreateFamilySucceedEvent;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.util.ImagePicker;
import com.meldatra.flower.utils.ToastUtils;

import java.util.ArrayList;

import e.y.a.g.ApiTransformer;
import lib.app.core.http.ApiObserver;
import lib.app.core.http.FlowerMessageApi;

/**
 * 创建家族: a name and a cover; the new family waits for the platform's review.
 */
public class FamilyCreateActivity extends BaseActivity {
    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int PICK_COVER = 1001;
    /**
     * Trimmed name from the dialog. It is null until the dialog is first confirmed.
     */
    private String name;
    /**
     * Path of the picked cover image, sent as it is to createFamily.
     */
    private String cover;

    @Override
    public int getLayoutId() {
        return R.layout.activity_family_create;
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setMainColor(R.color.white);
        mActionBar.setLeftIcon(R.mipmap.back_black);
        mActionBar.setTitle(R.string.family_create);
    }

    /**
     * The dialog starts with the current name. Cancelling leaves both the field and the label
     * unchanged, and a blank entry is stored as empty and later rejected by createFamilyClick.
     */
    public void editFamilyName() {
        EditText input = new EditText(this);
        input.setText(name);
        new AlertDialog.Builder(this).setTitle(R.string.family_name).setView(input)
                .setPositiveButton(R.string.confirm, (d, which) -> {
                    name = input.getText().toString().trim();
                    ((TextView) findViewById(R.id.tv_name)).setText(name);
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    public void editFamilyCover() {
        // Single-choice picker. The pick comes back through onActivityResult under PICK_COVER.
        ImagePicker.with(this).setSingleMode(true).setMediaType(1).start(PICK_COVER);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns its choice as a MediaInfo list under the selectedlist extra. A null
        // intent leaves picked null.
        ArrayList<MediaInfo> picked = data == null ? null : data.getParcelableArrayListExtra("selectedlist");
        // Only the first picked item is used. An empty or absent list keeps any earlier cover.
        if (requestCode == PICK_COVER && picked != null && !picked.isEmpty()) {
            cover = picked.get(0).getPath();
            ImageLoader.loadImage(this, (ImageView) findViewById(R.id.iv_cover), cover);
        }
    }

    public void createFamilyClick() {
        // Both fields must be non-empty, which also rejects a name that trimmed down to nothing.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(cover)) {
            ToastUtils.getInstance().show("请填写家族名称并上传封面");
            return;
        }
        // The loading dialog is dismissed in both outcomes below.
        getLoadingDialog().show();
        addDisposable(ApiTransformer.apply(FlowerMessageApi.createFamily(name, cover))
                .subscribeWith(new ApiObserver<HttpBaseModel<Object>>() {
                    @Override
                    public void onSuccess(HttpBaseModel<Object> result) {
                        getLoadingDialog().dismiss();
                        ToastUtils.getInstance().show("家族已提交审核");
                        // Posted before finish, so listeners learn of the new family even though
                        // this screen goes away.
                        RxBus.getInstance().post(new CreateFamilySucceedEvent());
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
