/*
 * Lets the user publish a video-show post from a file path and optional topic id passed as intent
 * extras, with a preview image and a caption capped at 100 counted characters. Tapping OK passes a
 * double-click guard and a non-empty check, then prepareAndUpload reads the file to get its byte
 * count and hands the single path to ImageUploader. The uploader's success callback passes the
 * returned URIs to publishFeed, which posts the caption, first URI and topic to the vshow add
 * endpoint. When the server returns result 1, the activity sets RESULT_OK and finishes. The
 * progressDialog field is shared by the upload and publish callbacks.
 */
package com.beltetix.quyouchat.videoshow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.app.AppContextHolder;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.base.ui.view.loading.LoadingDialog;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.featured.page.FeaturedPageNavigator;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.util.FileUtils;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.core.router.Navigator;
import com.beltetix.quyouchat.v.d.h.ImageUploader;
import com.beltetix.quyouchat.v.d.h.UploadCallback;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every clickable view is wrapped with DotOnclickListener around this activity, so the single
 * onClick below dispatches by view id.
 */
public class QycVideoShowPublicActivity extends BaseActivity implements View.OnClickListener {

    private View cancelButton;
    private View okButton;
    private EditText contentEdit;
    /**
     * Read from the "filePath" extra; null means nothing to publish, and confirmDiscard, onClick
     * and prepareAndUpload all branch on it.
     */
    private String filePath;
    /**
     * Created lazily on the first upload and reused for later attempts, with reset called before
     * each one.
     */
    private ImageUploader uploader;
    /**
     * Created on the first upload and reused; it may still be null when dismissProgressDialog
     * runs.
     */
    private LoadingDialog progressDialog;
    /**
     * Optional; sent as the "topic" parameter only when non-empty.
     */
    private String topicId;
    private TextView tipsView;

    private void initView() {
        cancelButton = findViewById(IdRes.video_show_public_cancel);
        okButton = findViewById(IdRes.video_show_public_ok);
        contentEdit = (EditText) findViewById(IdRes.video_show_public_content);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Deletes characters before the cursor until the text fits the 100 character limit
            @Override
            public void afterTextChanged(Editable s) {
                // Detaching first stops the deletions below from re-entering afterTextChanged; the
                // watcher is re-attached at the end.
                contentEdit.removeTextChangedListener(this);
                boolean tipsShowed = false;
                // Deletion starts at the cursor, not the text end. With a count of 102 and the
                // cursor at the end, two trailing characters go. With the cursor at 0, the loop
                // stops and the text stays over the limit.
                int position = contentEdit.getSelectionEnd();
                while (StringUtil.counterChars(s.toString()) > 100 && position > 0) {
                    // The flag limits each edit to one toast, however many characters are removed.
                    if (tipsShowed == false) {
                        CommonUtils.showToast("字数已达上限");
                        tipsShowed = true;
                    }
                    s.delete(position - 1, position);
                    position--;
                }
                // Puts the cursor back where the deletions stopped.
                contentEdit.setSelection(position);
                contentEdit.addTextChangedListener(this);
            }
        });

        //选择的图片
        ImageView preview = findViewById(IdRes.video_show_public_preview);
        preview.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        if (!TextUtils.isEmpty(filePath)) {
            // Memory and disk caching are both turned off, so the preview is always decoded from
            // filePath.
            RequestOptions options = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(DrawableRes.default_img_bg);
            Glide.with(AppContextHolder.getContext()).asBitmap().load(filePath).apply(options).into(preview);
        }

        tipsView = findViewById(IdRes.video_show_public_tips);
        tipsView.setText(Html.fromHtml("视频被评为精选，可获得<font color='#ff346f'>0.5～100元</font>金币/银币/趣豆随机奖励 <font color='#ff346f'>查看精选范例 ></font>"));
    }

    private void confirmDiscard() {
        // Finishes at once only when the caption is empty and no file path was passed. Otherwise
        // the user must confirm in the dialog.
        if (TextUtils.isEmpty(contentEdit.getText().toString()) && filePath == null) {
            CommonUtils.toggleKeyboard(false, QycVideoShowPublicActivity.this, contentEdit);
            QycVideoShowPublicActivity.this.finish();
        } else {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage("确定放弃发布吗？");
            dialog.setLeftButton("继续编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setRightButton("放弃", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.toggleKeyboard(false, QycVideoShowPublicActivity.this, contentEdit);
                    QycVideoShowPublicActivity.this.finish();
                }
            });
            dialog.show();
        }
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        okButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tipsView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    private void publishFeed(List<String> uris) {
        // Returns silently on an empty result; the uploader's success callback has already
        // dismissed the dialog.
        if (uris == null || uris.size() <= 0) {
            return;
        }

        HashMap<String, String> params = CommonUtils.createParams();
        params.put("content", contentEdit.getText().toString());
        // startUpload always sends exactly one path, so only the first returned URI is used.
        params.put("video", uris.get(0));
        if (!TextUtils.isEmpty(topicId)) {
            params.put("topic", topicId);
        }
        HttpClient.post(ApiUrls.url("/feed/vshow/add"), params, new HttpCallback<HttpBaseResponse>(HttpBaseResponse.class) {

            @Override
            public void onFailure(Throwable error) {
                dismissProgressDialog();
                CommonUtils.showToast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse t) {
                dismissProgressDialog();
                // Only result 1 counts as success; any other value shows the server's message and
                // keeps the screen open.
                if (t.getResult() == 1) {
                    CommonUtils.showToast("已发布");
                    Intent intent = new Intent();
                    // RESULT_OK with an empty intent lets the caller know a post was published.
                    setResult(RESULT_OK, intent);
                    QycVideoShowPublicActivity.this.finish();
                } else {
                    CommonUtils.showToast(t.getMsg());
                }
            }
        });
    }

    private void showUploadingDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        progressDialog.showWithMessage("正在上传...");
    }

    /**
     * bytes is the total file size from prepareAndUpload, passed together with the one-element
     * path list.
     */
    private void startUpload(int bytes) {
        List<String> list=new ArrayList<>();
        list.add(filePath);
        uploader.upload(list, bytes);
    }

    private void prepareAndUpload() {
        if (filePath != null) {
            showUploadingDialog();
            if (uploader == null) {
                uploader = new ImageUploader(new UploadCallback() {
                    @Override
                    public void onProgress(int progress) {
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onSuccess(List<String> files) {
                        dismissProgressDialog();
                        publishFeed(files);
                    }

                    @Override
                    public void onFailure() {
                        dismissProgressDialog();
                        CommonUtils.showToast("提交失败，请重试");
                    }
                });
            }
            // The total size starts at zero. If readBytes returns null, the upload still starts
            // with a count of 0.
            int count = 0;
            try {
                // reset sits inside the try, so an exception from it is handled like a read
                // failure.
                uploader.reset();
                byte[] imageData = FileUtils.readBytes(filePath);
                if (imageData != null) {
                    count += imageData.length;
                }
            } catch (Exception e) {
                // On any failure the user gets a toast, the error is logged, the dialog is closed
                // and no upload starts.
                CommonUtils.showToast("文件读取失败");
                Logger.getInstance().error(e);
                dismissProgressDialog();
                return;
            }
            startUpload(count);
        } else {
            CommonUtils.showToast("请添加");
        }
    }

    @Override
    public void dismissProgressDialog() {
        // The null check covers the case where no upload has started yet, since the dialog is
        // created then.
        if (null != progressDialog)
            progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back uses the same confirmation as the cancel button instead of finishing directly.
        confirmDiscard();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.video_show_public_cancel) {
            confirmDiscard();
        } else if (id == IdRes.video_show_public_ok) {
            // Rapid repeat taps are ignored so a second upload is not started while one is
            // running.
            if (!DoubleUtils.isFastDoubleClick()) {

                // TextUtils.isEmpty checks only length, so a whitespace-only caption passes.
                if (filePath != null && !TextUtils.isEmpty(contentEdit.getText())) {
                    prepareAndUpload();
                } else {
                    CommonUtils.showToast("文字或图片不能为空");
                }
            }
        } else if (id == IdRes.video_show_public_tips) {
            FeaturedPageNavigator.open(this);
        } else if (id == IdRes.video_show_public_preview) {
            Navigator.showPreview(this, filePath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_video_show_public);

        // Both extras must be read before initView, which loads the preview from filePath.
        topicId = getIntent().getStringExtra("topic_id");
        filePath = getIntent().getStringExtra("filePath");

        initView();
        // Must run after initView, because the three views it binds are assigned there and would
        // still be null before it.
        bindClickListeners();
    }
}
