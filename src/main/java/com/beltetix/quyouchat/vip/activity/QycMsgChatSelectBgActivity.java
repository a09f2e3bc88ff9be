/*
 * Lets the user change a chat background in one of three ways: pick one from the server list in a
 * second screen, upload a gallery image, or apply the default to all chats. The local path runs in
 * order: storage permission check, single-image picker, ImageUploader upload, then setChatBg with
 * the uploaded URL. setChatBg posts to setChatbg and stores the URL the server returns through
 * ChatBgManager. When the intent carries no "toUid", the "all" entry is hidden and any new
 * background is stored as the default rather than for one peer.
 */
package com.beltetix.quyouchat.vip.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.StringResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.my.view.MyItemLayout;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.v.d.ChatBgManager;
import com.beltetix.quyouchat.v.d.h.ImageUploader;
import com.beltetix.quyouchat.v.d.h.UploadCallback;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.support.permission.AndPermissionCheck;
import com.tendcloud.dot.DotOnclickListener;

import java.util.HashMap;
import java.util.List;

public class QycMsgChatSelectBgActivity  extends BaseActivity implements View.OnClickListener    {

    private MyItemLayout fromNetItem;
    private MyItemLayout fromLocalItem;
    private View allItem;

    private String toUid;

    private ImageUploader imageUploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_chat_select_bg);
        // Null when the extra is absent; later code treats null as having no specific peer.
        toUid = getIntent().getStringExtra("toUid");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * An empty or null URL sends all_flg=1 instead of bg. For example, setChatBg(null) with toUid
     * "42" posts all_flg=1 and touid=42, and on success stores the result as the default
     * background.
     */
    private void setChatBg(final String bgUrl) {
        // Starts the progress dialog; both callbacks below close it before doing anything else.
        loading();
        HashMap<String, String> map = CommonUtils.getCommonParams();
        if (!TextUtils.isEmpty(bgUrl)) {
            map.put("bg", bgUrl);
        } else {
            // 未指定背景时应用到全部聊天
            map.put("all_flg", "1");
        }
        if (toUid != null) {
            map.put("touid", toUid);
        }
        HttpClient.post(ApiUrls.buildUrl("/u/member/setChatbg"), map, new HttpCallback(StringResponse.class) {

            @Override
            public void onFailure(Throwable error) {
                dismissProgressDialog();
                super.onFailure(error);
                CommonUtils.showToast(getString(R.string.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse hr) {
                dismissProgressDialog();
                // Result 1 means success; any other result shows the server message.
                if (hr.getResult() == 1) {
                    final StringResponse sr = (StringResponse) hr;
                    // Saved for one peer only when both a URL and a peer are present, so the "all"
                    // path and uploads without a peer both update the default.
                    if (!TextUtils.isEmpty(bgUrl) && toUid != null) {
                        // Stores the value the server returns, not the bgUrl that was sent.
                        ChatBgManager.saveChatBg(toUid, sr.getData());
                    } else {
                        ChatBgManager.saveDefaultChatBg(sr.getData());
                    }
                    CommonUtils.showToast("聊天背景更换成功");
                } else {
                    CommonUtils.showToast(hr.getMsg());
                }
            }
        });
    }


    public void initView() {

        TextView title = (TextView) findViewById(R.id.top_title);
        title.setText("聊天背景");
        findViewById(R.id.top_back).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        fromNetItem = (MyItemLayout) findViewById(R.id.chat_set_bg_from_net);
        fromLocalItem = (MyItemLayout) findViewById(R.id.chat_set_bg_from_local);
        allItem = findViewById(R.id.chat_set_bg_all);
        // With no peer there is no single chat to apply to, so the "all chats" entry is hidden.
        if (toUid == null) {
            allItem.setVisibility(View.GONE);
        }
        fromNetItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        fromLocalItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        allItem.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        // One uploader serves the whole activity. A successful upload moves straight into
        // setChatBg with the uploaded URL, while a failed one only closes the dialog and shows no
        // message.
        imageUploader = new ImageUploader(new UploadCallback() {
            @Override
            public void onUploadSuccess(String uploadUrl) {

                // Closes the dialog opened before the upload; setChatBg then opens its own.
                dismissProgressDialog();
                setChatBg(uploadUrl);
            }

            @Override
            public void onUploadFailed() {

                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles results from the picker started with CHOOSE_REQUEST; cancelled or other
        // results are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // The picker allows one image, so only the first entry is used; an empty list does
            // nothing.
            if (selectList.size() > 0) {
                LocalMedia img = selectList.get(0);
                loading();
                imageUploader.uploadImage(img.getPath());
            }
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.top_back) {
            finish();
        } else if (i == R.id.chat_set_bg_from_net) {
            // Passes toUid even when null; the list screen then saves its choice as the default.
            Intent intent = new Intent(QycMsgChatSelectBgActivity.this, QycMsgChatSelectBgNetActivity.class);
            intent.putExtra("toUid", toUid);
            startActivity(intent);
        } else if (i == R.id.chat_set_bg_from_local) {
            // Requests storage access with request code 100. Only when access is granted does the
            // gallery open, as a single-image picker without camera, crop or compression, whose
            // result returns through onActivityResult.
            new AndPermissionCheck(new AndPermissionCheck.AndPermissionCheckListener() {
                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {

                    // 进入相册
                    PictureSelector.create(QycMsgChatSelectBgActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.SINGLE)
                            .previewImage(true)
                            .isCamera(false)
                            .isZoomAnim(true)
                            .enableCrop(false)
                            .compress(false)
                            .synOrAsy(true)
                            .glideOverride(160, 160)
                            .withAspectRatio(0, 0)
                            .hideBottomControls(false)
                            .isGif(false)
                            .minimumCompressSize(100)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }

                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                    // On denial, shows the library's dialog leading to the app settings.
                    com.yanzhenjie.permission.AndPermission.defaultSettingDialog(QycMsgChatSelectBgActivity.this, requestCode).show();
                }
            }).checkPermission(QycMsgChatSelectBgActivity.this, 100, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else if (i == R.id.chat_set_bg_all) {
            // A null URL selects the all-chats branch of setChatBg.
            setChatBg(null);
        }
    }
}
