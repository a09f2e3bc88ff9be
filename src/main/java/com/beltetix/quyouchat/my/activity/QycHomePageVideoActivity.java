/*
 * Lets the user pick, trim and submit a homepage video, and shows the review state of the current
 * one. The HomePageVideo passed as the "data" extra sets the first view through updateStatusView.
 * A result for request 188 is read as picker output and sent to QycVideoTrimActivity under request
 * 192. The trimmed path is kept in localVideoPath and shown with status 3. Submitting uploads that
 * file through ImageUploader behind a progress dialog, then posts the first returned URL to
 * /live/approve/upload; on result 1 the activity finishes with RESULT_OK. loadingDialog and
 * uploader are created on first use and reused.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.ColorRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.loading.LoadingDialog;
import com.beltetix.quyouchat.bean.http.HomePageVideoResponse;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.util.FileUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.sweetcircle.activity.QycVideoTrimActivity;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.v.d.MediaUtils;
import com.beltetix.quyouchat.v.d.h.ImageUploader;
import com.beltetix.quyouchat.v.d.h.UploadCallback;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QycHomePageVideoActivity extends BaseActivity implements View.OnClickListener {

    private SimpleDraweeView videoImage;
    private View tipsView, addVideoView;
    private HomePageVideoResponse.HomePageVideo homePageVideo;
    private TextView rightText;
    private LoadingDialog loadingDialog;
    private ImageUploader uploader;
    private String localVideoPath;

    private void initData() {
        // Without a "data" extra the layout stays as inflated, with the click handlers set in
        // initView.
        if (homePageVideo != null) {
            updateStatusView(homePageVideo.getStatus());
        }
    }

    private void initView() {
        TextView v_title = (TextView) findViewById(IdRes.top_title);
        findViewById(IdRes.top_back_img).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        rightText = (TextView) findViewById(IdRes.top_right_text);
        v_title.setText("主页视频");
        videoImage = (SimpleDraweeView) findViewById(IdRes.activity_home_page_video);
        addVideoView = findViewById(IdRes.activity_home_page_video_plus);
        tipsView = findViewById(IdRes.activity_home_page_video_tips);
        videoImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        rightText.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void openPicker() {
        // onActivityResult treats request 188 as this picker's result and passes the first item on
        // to trimming.
        MediaUtils.openVideoPicker(this, null);
    }

    /**
     * Only the first returned URL is posted, as video_url. With a null or empty list nothing is
     * sent.
     */
    private void uploadVideo(List<String> result) {
        if (result != null && result.size() > 0) {
            HashMap<String, String> params = CommonUtils.getBaseParams();
            String videoUrl = result.get(0);
            params.put("video_url", videoUrl);
            HttpClient.post(ApiUrls.buildUrl("/live/approve/upload"), params, new HttpCallback(HttpBaseResponse.class) {
                @Override
                public void onFailure(Throwable t) {
                    dismissLoading();
                    CommonUtils.showToastRes(StringRes.fail_to_net);
                }

                @Override
                public void onSuccess(HttpBaseResponse result) {
                    dismissLoading();
                    // Success closes the screen with RESULT_OK and an empty Intent. Other results
                    // keep it open and show the server message.
                    if (result.getResult() == 1) {
                        CommonUtils.showToast("提交成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        CommonUtils.showToast(result.getMsg());
                    }

                }
            });
        }
    }

    /**
     * Status 0 shows the add icon and an active submit button. Status 1 ("审核中", under review) and
     * status 2 ("已通过", passed) show the server thumbnail and a grey label. Status 3 is used after
     * a local video is trimmed and re-enables submit. Statuses 1 and 2 read homePageVideo, so it
     * must be non-null for them. Values outside 0–3 change nothing.
     */
    private void updateStatusView(int status) {
        if (status == 0) {
            addVideoView.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
            videoImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
            rightText.setText("提交");
            rightText.setTextColor(getResources().getColor(ColorRes.main_btn_text_color));
            rightText.setBackgroundResource(DrawableRes.btn_circle_bg_selector);
            rightText.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        } else if (status == 1) {
            addVideoView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            ImageLoader.loadImage(videoImage, homePageVideo.getWebp_img());
            // These two views get a wrapper built from null instead of this activity, so onClick
            // no longer receives their taps while the video is under review.
            videoImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
            rightText.setText("审核中");
            rightText.setTextColor(getResources().getColor(ColorRes.black_light_333333));
            rightText.setBackgroundResource(DrawableRes.shape_rect_corners_50_eeeeee);
            rightText.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
        } else if (status == 2) {
            addVideoView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(videoImage, homePageVideo.getWebp_img());
            // In the passed state the video can still be tapped to pick a replacement, but the
            // label takes no taps.
            videoImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
            rightText.setText("已通过");
            rightText.setTextColor(getResources().getColor(ColorRes.black_light_333333));
            rightText.setBackgroundResource(DrawableRes.shape_rect_corners_50_eeeeee);
            rightText.setOnClickListener(DotOnclickListener.getDotOnclickListener(null));
        } else if (status == 3) {
            addVideoView.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            // Status 3 loads no image; onActivityResult loads the local file before calling it.
            videoImage.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
            rightText.setText("提交");
            rightText.setTextColor(getResources().getColor(ColorRes.main_btn_text_color));
            rightText.setBackgroundResource(DrawableRes.btn_circle_bg_selector);
            rightText.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        }
    }

    private void showLoading() {
        // The dialog is created on the first upload and reused after that; the uploader's progress
        // callback writes into it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showMessage("正在上传...");
    }

    /**
     * The upload list holds only the one trimmed file. totalSize is its byte length, passed to the
     * uploader with the paths.
     */
    private void startUpload(int totalSize) {
        List<String> paths = new ArrayList<>();
        paths.add(localVideoPath);
        uploader.upload(paths, totalSize);
    }

    private void openVideoTrim(String path) {
        Intent intent = new Intent(this, QycVideoTrimActivity.class);
        intent.putExtra("path", path);
        // Request 192 brings back the trimmed file path under the "path" extra.
        startActivityForResult(intent, 192);
    }

    /**
     * The order is: show the dialog, build the uploader once, call prepare, read the whole file to
     * learn its size, then upload. An exception in prepare or the read shows a toast, logs it,
     * closes the dialog and skips the upload. Example: a 3000000-byte file gives totalSize
     * 3000000. If readBytes returns null, totalSize stays 0 and the upload still starts.
     */
    private void submitVideo() {
        if (this.localVideoPath != null) {
            showLoading();
            if (uploader == null) {
                uploader = new ImageUploader(new UploadCallback() {
                    @Override
                    public void onProgress(int percent) {
                        loadingDialog.setProgress(percent);
                    }

                    @Override
                    public void onSuccess(List<String> result) {
                        // The dialog stays up until uploadVideo's own request ends and dismisses
                        // it.
                        uploadVideo(result);
                    }

                    @Override
                    public void onFailure() {
                        dismissLoading();
                        CommonUtils.showToast("提交失败");
                    }
                });
            }
            int totalSize = 0;
            try {
                uploader.prepare();
                byte[] bytes = FileUtils.readBytes(localVideoPath);
                if (bytes != null) {
                    totalSize = totalSize + bytes.length;
                }
            } catch (Exception e) {
                CommonUtils.showToast("文件读取失败");
                Logger.getInstance().logException(e);
                dismissLoading();
                return;
            }
            startUpload(totalSize);
        } else {
            CommonUtils.showToast("请选择");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled picker or trim screen, leave the
        // current selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> selectedList = PictureSelector.obtainMultipleResult(data);
                    // Only the first selected item is passed on to trimming.
                    if (selectedList.size() > 0) {
                        String path = selectedList.get(0).getPath();
                        openVideoTrim(path);
                    }
                    break;
                case 192:
                    if (data != null) {
                        String path = data.getStringExtra("path");
                        if (!TextUtils.isEmpty(path)) {
                            localVideoPath = path;
                            ImageLoader.loadImage(videoImage, "file://" + localVideoPath);
                            updateStatusView(3);
                        }
                    }
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.top_back_img) {
            finish();
        } else if (v.getId() == IdRes.top_right_text) {
            // Quick repeated taps are dropped, so one burst of taps cannot start two uploads.
            if (!DoubleUtils.isFastDoubleClick()) {
                if (this.localVideoPath == null) {
                    CommonUtils.showToast("请选择");
                } else {
                    submitVideo();
                }
            }
        } else if (v.getId() == IdRes.activity_home_page_video) {
            openPicker();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_home_page_video);
        // This can be null; initData then skips the status view.
        homePageVideo = (HomePageVideoResponse.HomePageVideo) getIntent().getSerializableExtra("data");
        initView();

        initData();
    }
}
