/*
 * Lets the user replace the live room cover, starting from the cover URL and review state in the
 * intent. A picked image moves through onActivityResult by request code: 188, read with
 * PictureSelector, opens QycPhotoClipActivity; 2 from the clipper opens an image editor; and 10026
 * stores the edit result and previews it. Confirm reads the chosen file into imageBytes and posts
 * message 1, after which the handler builds parameters and starts UploadManager with this activity
 * as callback. Upload callbacks post back to the same handler, and a successful response returns
 * the new cover path and state to the caller.
 */
package com.beltetix.quyouchat.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.LiveStatusResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.app.config.AppConfig;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.v.d.MediaUtils;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.live.view.LiveCoverTipDialog;
import com.beltetix.quyouchat.my.activity.QycPhotoClipActivity;
import com.beltetix.quyouchat.live.room.RoomManager;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.util.FileUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.util.TempFiles;
import com.beltetix.quyouchat.image.UploadManager;
import com.tendcloud.dot.DotOnclickListener;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 直播替换封面
 * <p>
 */
public class QycReplaceLiveCoverActivity extends BaseActivity implements View.OnClickListener, UploadManager.UploadCallback {
    private RelativeLayout backLayout;
    private ImageView coverImage;
    private RelativeLayout confirmLayout;
    private TextView chooseText;

    /**
     * These paths and flags are set only by the request-10026 result. hasEditResult tells whether
     * they are set at all, and isImageEdited picks editedImagePath over originalPath, both for the
     * upload and for the path returned to the caller.
     */
    private String originalPath;
    private String editedImagePath;
    private boolean hasEditResult;
    private boolean isImageEdited;
    private boolean isShowCover;

    private String coverUrl;
    /**
     * Filled by loadImageBytes before message 1 is posted, so uploadCover works on the bytes of
     * the chosen file.
     */
    private byte[] imageBytes;
    /**
     * Cover review state from the intent; the value 1 makes the screen view-only.
     */
    private int coverState;
    private LiveCoverTipDialog tipDialog;

    /**
     * Created along with the activity, so handleMessage runs on the main thread whatever thread
     * the upload callbacks post from. Message 1 starts the upload; message 2 carries the response
     * code and body.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    submitCover();
                    break;
                case 2:
                    int ret = msg.arg1;
                    String logInfo = "响应码：" + ret +
                            "\n响应信息：" + msg.obj +
                            "\n耗时：" + UploadManager.getInstance().getElapsedTime() + "毫秒";
                    String response = (String) msg.obj;
                    handleUploadResponse(response);
                    break;
                case 4:
                    int process = msg.arg1;
                    int length = imageBytes.length;
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void loadImageBytes(String path) {
        // With no path, nothing is read and no message is posted.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            imageBytes = FileUtils.readBytes(path);
            // The upload starts only after the bytes are read. A read failure shows a toast and
            // leaves the screen as it was.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            Logger.getInstance().logException(e);
            CommonUtils.showToast("更换失败，请重试");
        }
    }

    private void submitCover() {
        HashMap<String, String> params = CommonUtils.buildParams();
        // The device name and version code are added to the common parameters sent with the image.
        params.put("deviceSystemName", "android");
        params.put("version_code", "" + AppConfig.getInstance().getVersionCode());
        uploadCover(params);
    }

    private void openImagePicker() {
        MediaUtils.openGallery(this, null);
    }

    private void uploadCover(HashMap<String, String> params) {
        // Stops with a toast only when there are at most two parameters and no image bytes.
        // Otherwise a loading indicator is shown and the upload begins.
        if (params.size() <= 2 && imageBytes.length == 0) {
            CommonUtils.showToast("未作任何修改！！！");
            return;
        }
        loading();
        String uri;
        // Anchors and other room roles post to different change_roombg endpoints.
        if (RoomManager.getInstance().isAnchor()) {
            uri = "/live/anchor/change_roombg";
        } else {
            uri = "/live/liveradio/change_roombg";
        }
        UploadManager uploadManager = UploadManager.getInstance();
        uploadManager.setCallback(this);
        // The upload name is the current time adjusted by the session's time offset, and the image
        // is sent under the field "roombg".
        uploadManager.upload(imageBytes, "" + (System.currentTimeMillis() + AppSession.getInstance().getTimeOffset()), "roombg",
                ApiUrls.buildUrl(uri), params);
    }

    @Override
    public void onUploadStart(int code) {
        Message message = Message.obtain();
        message.what = 3;
        message.arg1 = code;
        handler.sendMessage(message);
    }

    @Override
    public void onUploadResponse(int code, String response) {
        // The progress dialog is dismissed here, then the code and body go to the handler as
        // message 2.
        dismissProgressDialog();
        Message message = Message.obtain();
        message.what = 2;
        message.arg1 = code;
        message.obj = response;
        handler.sendMessage(message);
    }

    @Override
    public void onUploadProgress(int progress) {
        Message message = Message.obtain();
        message.what = 4;
        message.arg1 = progress;
        handler.sendMessage(message);
    }

    public void initView() {
        coverImage = findViewById(IdRes.livecover_img);
        backLayout = findViewById(IdRes.topaddchat_back);
        backLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        chooseText = findViewById(IdRes.choice_img);
        confirmLayout = findViewById(IdRes.yes_btn);

        // An empty URL leaves the image view as the layout defines it.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.load(coverImage, coverUrl);
        }
        // State 1 hides confirm and sets no click listener on the choose label, so no new cover
        // can be picked in that state.
        if (coverState == 1) {
            confirmLayout.setVisibility(View.GONE);
            chooseText.setText("审核中");
        } else {
            chooseText.setText("编辑封面");
            confirmLayout.setVisibility(View.VISIBLE);
            confirmLayout.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
            chooseText.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result: only the first selected item goes on to the clipper, and an empty
        // selection does nothing.
        if (requestCode == 188 && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list.size() > 0) {
                openImageClipper(list.get(0).getPath());
            }
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // The clipper returns its output path in the "path" extra. A fresh temp file is passed
            // on as the edit output, with 10026 as the code the next branch handles.
            String path = data.getStringExtra("path");

            File newFile = TempFiles.createImageFile();
            String outputPath = newFile.getAbsolutePath();

            EditImageActivity.C1(this, path, newFile.getAbsolutePath(), 10026);
        } else if (requestCode == 10026 && resultCode == RESULT_OK) {
            // Editor result: it reports the output path, whether anything was edited, the is_show
            // flag and the source path. The preview shows the edited file only when an edit
            // happened.
            hasEditResult = true;
            editedImagePath = data.getStringExtra("extra_output");
            isImageEdited = data.getBooleanExtra("image_is_edit", false);
            isShowCover = data.getBooleanExtra("is_show", false);
            originalPath = data.getStringExtra("file_path");
            if (isImageEdited) {
                ImageLoader.load(coverImage, editedImagePath);
            } else {
                ImageLoader.load(coverImage, originalPath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.topaddchat_back) {
            finish();
        } else if (id == IdRes.choice_img) {
            openImagePicker();
        } else if (id == IdRes.yes_btn) {
            // Without an edit result, confirm just closes. With one, the edited file is uploaded;
            // an unedited image with is_show set reopens the gallery instead, and otherwise the
            // source file is uploaded.
            if (hasEditResult) {
                if (isImageEdited) {
                    loadImageBytes(editedImagePath);
                } else {
                    if (isShowCover) {
                        openImagePicker();
                        return;
                    }
                    loadImageBytes(originalPath);
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_replacelive);
        coverUrl = getIntent().getStringExtra("live_cover_url");
        coverState = getIntent().getIntExtra("live_cover_state", 0);
        // The tip dialog appears until the "live_cover" preference is true; an unset preference
        // counts as false.
        if (!(boolean) AppSession.getInstance().getPreferences().get("live_cover", false)) {
            tipDialog = new LiveCoverTipDialog(this);
            tipDialog.show();
        }
        // initView runs after coverUrl and coverState are read, because it uses both.
        initView();
    }

    protected void handleUploadResponse(String uploadResult) {
        Logger.getInstance().log(uploadResult);
        try {
            // Any parse error lands in the catch and shows the generic failure toast.
            LiveStatusResponse response = new Gson().fromJson(uploadResult, LiveStatusResponse.class);
            if (response == null) {
                CommonUtils.showToast(getResources().getString(StringRes.fail_to_net));
            } else if (response.getResult() == 1) {
                Intent intent = new Intent();
                intent.putExtra("live_cover_path", isImageEdited ? editedImagePath : originalPath);
                intent.putExtra("live_cover_state", response.getData().getBg_statue());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                CommonUtils.showToast(response.getMsg());
            }
        } catch (Exception e) {
            CommonUtils.showToast("更换失败，请重试");
        }
    }

    public void openImageClipper(String path) {
        Intent intent = new Intent(this, QycPhotoClipActivity.class);
        // Request code 2 routes the clipper's result to the editor branch of onActivityResult.
        intent.putExtra("path", path);
        startActivityForResult(intent, 2);
    }
}
