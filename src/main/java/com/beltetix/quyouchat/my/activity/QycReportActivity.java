/*
 * Lets the user report another user by picking one reason from a server-loaded list, attaching
 * between one and four images and adding an optional message. onCreate reads the target uid, an
 * optional pre-attached image path and the entry source from the intent, then starts loading the
 * reasons. On submit, the flow runs onClick, then checkAndSubmit to validate, then
 * uploadImagesAndSubmit, which resolves and sizes the files and hands them to ImageUploader. Its
 * success callback calls submitReport, which posts the comma-joined image URLs. The chosen reason
 * is kept only as the click flag on each ReportContent, and ReasonAdapter finds it by scanning
 * those flags.
 */
package com.beltetix.quyouchat.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.beltetix.quyouchat.DrawableRes;
import com.beltetix.quyouchat.IdRes;
import com.beltetix.quyouchat.LayoutRes;
import com.beltetix.quyouchat.StringRes;
import com.beltetix.quyouchat.StyleIds;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.bean.http.ReportResponse;
import com.beltetix.quyouchat.util.FileUtils;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.image.ImageLoader;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.v.d.MediaUtils;
import com.beltetix.quyouchat.v.d.h.ImageUploader;
import com.beltetix.quyouchat.v.d.h.UploadCallback;
import com.beltetix.quyouchat.core.http.HttpClient;
import com.mt.http.net.HttpBaseResponse;
import com.mt.http.net.HttpCallback;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QycReportActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private RelativeLayout backButton;

    private RecyclerView reasonList;
    private RecyclerView imageList;

    private ReasonAdapter reasonAdapter;
    private ImageAdapter imageAdapter;

    private List<ReportResponse.ReportContent> reasonContents = new ArrayList<>();
    private List<LocalMedia> mediaList = new ArrayList<>();

    private EditText msgInput;
    private ImageView addImageView;
    private TextView imageCountText;

    private String filePath;

    private String toUid;
    private String source = "im";// 入口来源，默认 im

    private ImageUploader uploader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_report);

        // Read before initView and sent later as the "touid" report parameter.
        toUid = getIntent().getStringExtra("touid");
        initView();

        filePath = getIntent().getStringExtra("filepath");
        source = getIntent().getStringExtra("source");

        // A pre-attached image is added only when the path is non-empty and the file exists on
        // disk. updateImageCount then sets the add button and the counter to match, so one file
        // shows "1/4".
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(filePath);

            imageAdapter.addData(localMedia);
            updateImageCount(imageAdapter.getData().size());
        }

        // Reasons arrive asynchronously. Until they do, the reason list is empty,
        // getSelectedPosition returns -1 and checkAndSubmit rejects a submit.
        loadReportConfig();
    }

    public void initView() {
        titleView = findViewById(IdRes.top_title);
        backButton = findViewById(IdRes.top_back);
        backButton.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        findViewById(IdRes.report_commit).setOnClickListener(DotOnclickListener.getDotOnclickListener(this));

        reasonList = findViewById(IdRes.report_reason_list);
        imageList = findViewById(IdRes.report_image_list);

        reasonAdapter = new ReasonAdapter(reasonContents);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        // Lays the reason chips out in rows that wrap onto new lines when a row is full.
        manager.setFlexDirection(0);
        manager.setFlexWrap(1);
        reasonList.setLayoutManager(manager);
        reasonList.setAdapter(reasonAdapter);
        reasonList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Each reason chip gets a 10 dp gap on its right and above it.
                outRect.right = ScreenUtil.dip2px(10.0F);
                outRect.top = ScreenUtil.dip2px(10.0F);
            }
        });

        reasonAdapter.setOnItemClickListener((adapter, view, position) -> onReasonClicked(adapter, view, position));


        imageAdapter = new ImageAdapter(mediaList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(linearLayoutManager);
        imageList.setAdapter(imageAdapter);
        imageList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = ScreenUtil.dip2px(10.0F);
            }
        });
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens a full-screen preview of every attached image, starting at the one that
                // was tapped.
                PictureSelector.create(QycReportActivity.this).themeStyle(StyleIds.picture_default_style).openExternalPreview(((position)), imageAdapter.getData());
            }
        });
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Removing an image must be followed by updateImageCount so that the add button
                // shows again once the count drops below four.
                imageAdapter.getData().remove(position);
                imageAdapter.notifyDataSetChanged();
                updateImageCount(imageAdapter.getData().size());
            }
        });

        msgInput = findViewById(IdRes.report_input_msg);
        TextView numText = findViewById(IdRes.report_input_msg_num);
        msgInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rewritten on every edit, so 37 typed characters show "37/100".
                numText.setText(s.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addImageView = findViewById(IdRes.item_report_img_iv);
        imageCountText = findViewById(IdRes.item_report_img_num);
        addImageView.setOnClickListener(DotOnclickListener.getDotOnclickListener((view) -> onAddImageClicked(view)));

        titleView.setText(getString(StringRes.report_title));
    }

    private void onAddImageClicked(View view) {
        // The picked image comes back through onActivityResult, which only acts on a
        // PictureConfig.CHOOSE_REQUEST result.
        MediaUtils.openPictureSelector(this, null);
    }

    /**
     * Clears every flag before setting the tapped one, so at most one reason is marked and
     * getSelectedPosition finds exactly that reason.
     */
    private void onReasonClicked(BaseQuickAdapter adapter, View view, int position) {
        for (ReportResponse.ReportContent reportContent : reasonContents) {
            reportContent.setClick(false);
        }

        ReportResponse.ReportContent content = (ReportResponse.ReportContent) adapter.getItem(position);
        content.setClick(true);

        reasonAdapter.notifyDataSetChanged();
    }

    /**
     * The add button and the counter are hidden only when the count is exactly 4. For any other
     * count both are shown, so 3 displays "3/4".
     */
    private void updateImageCount(int count) {
        if (count == 4) {
            addImageView.setVisibility(View.GONE);
            imageCountText.setVisibility(View.GONE);
        } else {
            addImageView.setVisibility(View.VISIBLE);
            imageCountText.setVisibility(View.VISIBLE);

            imageCountText.setText(count + "/4");
        }
    }

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void start(Context context, String uid, String filePath, String source) {
        Intent intent = new Intent(context, QycReportActivity.class);
        intent.putExtra("touid", uid);
        intent.putExtra("filepath", filePath);
        intent.putExtra("source", source);

        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is used, and only its first selected item is attached
        // even when several are returned.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);
                    imageAdapter.addData(media);

                    updateImageCount(imageAdapter.getData().size());
                }

            }
        }
    }

    /**
     * Shows the loading dialog first; every exit path dismisses it, whether that is the catch
     * block, the upload failure callback or the callbacks in submitReport. One ImageUploader is
     * created lazily and reused on later attempts. Its success callback continues into
     * submitReport.
     */
    private void uploadImagesAndSubmit() {
        loading();
        if (uploader == null) {
            uploader = new ImageUploader(new UploadCallback() {
                @Override
                public void onUploadSuccess(List<String> urls) {
                    submitReport(urls);
                }

                @Override
                public void onUploadFailed() {
                    dismissProgressDialog();
                    CommonUtils.toast("提交失败，请重试 ");
                }
            });
        }

        // 多图片 path，totalSize
        List<String> paths = new ArrayList<>();
        int totalSize = 0;
        for (int i = 0; i < imageAdapter.getData().size(); i++) {
            try {
                // If resolving or reading any one file throws, the whole submission is abandoned
                // before anything is uploaded.
                String path = MediaUtils.resolvePath(imageAdapter.getData().get(i));
                paths.add(path);

                byte[] bytes = FileUtils.readBytes(path);
                // Each file is read fully only to add up its length, so images of 120000 and 80000
                // bytes give a totalSize of 200000. A null read adds nothing, but the path is
                // still uploaded.
                if (bytes != null)
                    totalSize += bytes.length;
            } catch (Exception e) {
                CommonUtils.toast("文件读取失败");
                Logger.getInstance().logException(e);
                dismissProgressDialog();
                return;
            }
        }

        uploader.upload(paths, totalSize);
    }

    private void submitReport(List<String> urls) {
        String url = ApiUrls.getUrl("/u/userReport/addReport");

        HashMap<String, String> params = CommonUtils.newParams();
        // Uses the reason selected when the upload finishes, not when submit was tapped.
        params.put("rid", "" + reasonAdapter.getItem(reasonAdapter.getSelectedPosition()).getRid());
        params.put("touid", toUid);

        // The message is sent only when it is non-empty.
        if (!TextUtils.isEmpty(msgInput.getText().toString())) {
            params.put("msg", msgInput.getText().toString());
        }

        StringBuilder sbUrls = new StringBuilder();
        for (String s : urls) {
            sbUrls.append(s).append(",");
        }
        // URLs are joined with a trailing comma, which is then cut off, so ["a","b"] becomes
        // "a,b". This expects at least one URL.
        params.put("img", sbUrls.substring(0, sbUrls.length() - 1));
        params.put("source", source);

        HttpClient.post(url, params, new HttpCallback(HttpBaseResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.toast(getString(StringRes.fail_to_net));
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(HttpBaseResponse baseResponse) {
                dismissProgressDialog();
                // Only result 1 closes the screen. Any other result shows the server's message and
                // leaves the screen open so the user can submit again.
                if (baseResponse.getResult() == 1) {
                    CommonUtils.toast("举报成功");
                    finish();
                } else {
                    CommonUtils.toast(baseResponse.getMsg());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == IdRes.top_back) {
            finish();
        } else if (id == IdRes.report_commit) {
            checkAndSubmit();
        }
    }

    // 提交上传
    private void checkAndSubmit() {
        // Reason first, then images, so a user missing both is told about the reason.
        if (reasonAdapter.getSelectedPosition() == -1) {
            CommonUtils.toast("请选择举报理由");
            return;
        }

        if (imageAdapter.getData().size() == 0) {
            CommonUtils.toast("请选择举报图片");
            return;
        }

        uploadImagesAndSubmit();
    }

    /**
     * Appends to the existing reasons without clearing them. Nothing changes when the server
     * returns no list or an empty one.
     */
    public void loadReportConfig() {
        String url = ApiUrls.getUrl("/u/userReport/reportCfg");

        HashMap<String, String> params = CommonUtils.newParams();
        HttpClient.post(url, params, new HttpCallback(ReportResponse.class) {
            @Override
            public void onFailure(Throwable error) {
                CommonUtils.toast(getString(StringRes.fail_to_net));
            }

            @Override
            public void onSuccess(HttpBaseResponse baseResponse) {
                if (baseResponse.getResult() == 1) {
                    ReportResponse res = (ReportResponse) baseResponse;

                    if (res.getData() != null && res.getData().getList() != null && res.getData().getList().size() > 0) {
                        reasonContents.addAll(res.getData().getList());
                        reasonAdapter.notifyDataSetChanged();
                    }
                } else {
                    CommonUtils.toast(baseResponse.getMsg());
                }
            }
        });

    }

    /**
     * Draws each reason as a chip whose background depends on its click flag.
     */
    class ReasonAdapter extends BaseQuickAdapter<ReportResponse.ReportContent, BaseViewHolder> {

        public ReasonAdapter(@Nullable List<ReportResponse.ReportContent> data) {
            super(LayoutRes.report_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReportResponse.ReportContent item) {
            helper.setText(IdRes.item_report_reason_tv, item.getName());

            int resId = item.isClick() ? DrawableRes.shape_rect_corners_50_main : DrawableRes.shape_rect_corners_15_f2f2f2;
            helper.setBackgroundRes(IdRes.item_report_reason_tv, resId);
        }

        /**
         * Linear scan that returns the index of the first reason marked clicked, or -1 when none
         * is.
         */
        public int getSelectedPosition() {
            for (int i = 0; i < getData().size(); i++) {
                if (getData().get(i).isClick())
                    return i;
            }

            return -1;
        }
    }

    /**
     * Draws each attached image with its close button. A tap on the close button reaches the
     * child-click listener set in initView, which removes that image.
     */
    class ImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

        public ImageAdapter(@Nullable List<LocalMedia> data) {
            super(LayoutRes.item_report_img_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalMedia item) {

            Logger.getInstance().log("原图地址::", item.getPath());
            Logger.getInstance().log("裁剪地址::", item.getCutPath());
            Logger.getInstance().debug("压缩地址::", item.getCompressPath());

            String path;
            // Picks the path to show in this order: compressed, then cropped, then the original.
            if (item.isCompressed()) {
                path = item.getCompressPath();
            } else {
                if (item.isCut()) {
                    path = item.getCutPath();
                } else {
                    path = item.getPath();
                }
            }

            ImageLoader.load((ImageView) helper.getView(IdRes.item_report_img_iv), path, false);

            helper.addOnClickListener(IdRes.item_report_img_iv_close);
        }
    }
}
