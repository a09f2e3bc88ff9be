/*
 * Builds the screen where a user writes a feed post with text plus either up to nine images or one
 * trimmed video, and sends it to the server. Picking media goes through onActivityResult, which
 * fills mediaList and sets mediaType; images land in the list directly, while a video first goes
 * through a trim screen. On the send tap, submitPost measures the files and starts the
 * ImageUploader. The uploader's success callback hands the file URLs to submitDynamic, which posts
 * them with the text, visibility, recommendation and topic settings. The topic, visibility and
 * recommendation settings come back from other screens through request codes 101 and 100. Any
 * failure after upload starts puts mediaList back into the adapter so the user can retry.
 */
package com.beltetix.quyouchat.sweetcircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.beltetix.quyouchat.R;
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity;
import com.beltetix.quyouchat.base.ui.view.GridSpacingDecoration;
import com.beltetix.quyouchat.base.ui.view.dialog.ConfirmDialog;
import com.beltetix.quyouchat.base.ui.view.loading.LoadingDialog;
import com.beltetix.quyouchat.base.ui.view.scrollview.FullyGridLayoutManager;
import com.beltetix.quyouchat.bean.http.SweetCircleDetailResponse;
import com.beltetix.quyouchat.image.CommonUtils;
import com.beltetix.quyouchat.util.FileUtils;
import com.beltetix.quyouchat.common.utils.Logger;
import com.beltetix.quyouchat.my.activity.QycRealnameActivity;
import com.beltetix.quyouchat.sweetcircle.adapter.SweetCirclePublicAdapter;
import com.beltetix.quyouchat.guide.dialog.TipsDialog;
import com.beltetix.quyouchat.topic.activity.QycTopicListActivity;
import com.beltetix.quyouchat.core.session.AppSession;
import com.beltetix.quyouchat.core.api.ApiUrls;
import com.beltetix.quyouchat.v.d.MediaUtils;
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
 * 发布动态
 */
public class QycSweetCirclePublicActivity extends BaseActivity implements OnClickListener{

    private View backView;
    private View okView;

    private EditText contentEdit;
    private RecyclerView imageList;
    private SweetCirclePublicAdapter adapter;

    private View topicView;
    private View lookView;
    private View recommendView;
    private TextView lookContentText;
    private TextView recommendContentText;
    private TextView topicContentText;
    private View topicCloseView;
    private View tipsView;

    /**
     * Theme for the image preview opened in onMediaItemClick; it is set in onCreate before any
     * click can happen.
     */
    private int pictureStyle;

    /**
     * Recommendation value sent as "recom"; it stays 0 until the options screen returns a type 2
     * result, and it is passed back to that screen as its current value.
     */
    private int recommend;
    /**
     * Visibility value sent as "visible"; it starts at 2 and is replaced only by a type 1 result
     * from the options screen.
     */
    private int visible = 2;
    /**
     * Position of the chosen visibility option; it is handed back to the options screen so that
     * screen can show the current choice, while visible holds the value actually posted.
     */
    private int lookPosition = 0;
    /**
     * Set only through showTopic and cleared by clearTopic; the "topic" parameter is sent only
     * when this is non-empty.
     */
    private String topicId;

    /**
     * Created lazily by showUploadDialog and reused for every later attempt, so
     * dismissUploadDialog has to check it for null.
     */
    private LoadingDialog uploadDialog;
    /**
     * Created on the first submitPost and kept for retries; submitDynamic reads its type to choose
     * between the image and video parameters.
     */
    private ImageUploader uploader;

    // 0：视频，1：图片，-1：未选择
    private int mediaType = -1;
    /**
     * Holds the selected media; it is also the list handed to the adapter on each refresh and on
     * each failed attempt.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweet_circle_public);
        // A topic passed in by the caller is shown only when both its id and name are present (see
        // showTopic).
        String topicId = getIntent().getStringExtra("topic_id");
        String topicName = getIntent().getStringExtra("topic_name");
        pictureStyle = R.style.picture_default_style;
        initView();
        bindClickListeners();
        showTopic(topicId, topicName);

        // The explanation dialog appears on the first two openings only: the stored count goes 0→1
        // and 1→2 with a dialog each time, and once it reaches 2 no dialog is shown.
        int times = (int)AppSession.getInstance().getSharedPrefs().getValue("sweet_circle_recommend_tips", 0);
        if(times < 2){
            AppSession.getInstance().getSharedPrefs().putValue("sweet_circle_recommend_tips", times + 1);
            new TipsDialog(this).show();
        }
    }

    private void showTopic(String topicId, String topicName){
        // When either part is missing, the current topic and its label are left unchanged, so a
        // cancelled or incomplete pick does not clear an earlier choice.
        if(TextUtils.isEmpty(topicName) || TextUtils.isEmpty(topicId)){
            return;
        }
        this.topicId = topicId;
        topicCloseView.setVisibility(View.VISIBLE);
        topicContentText.setText("#" + topicName);
    }

    /**
     * The same dialog also shows progress: the uploader's onProgress writes the percentage into
     * it.
     */
    private void showUploadDialog(){
        if(uploadDialog == null){
            uploadDialog = new LoadingDialog(this);
        }
        uploadDialog.showMessage("正在上传...");
    }

    /**
     * Converts each LocalMedia to a file path and starts the upload; totalSize is the byte sum
     * computed in submitPost. Nothing happens on an empty list.
     */
    private void uploadMedia(int totalSize){
        if(mediaList != null && mediaList.size() > 0) {
            List<String> paths = new ArrayList<>();
            for (LocalMedia media : mediaList) {
                paths.add(MediaUtils.getPath(media));
            }
            uploader.upload(paths, totalSize);
        }
    }

    /**
     * Runs the upload phase. It shows the progress dialog, creates the uploader if needed, trims
     * the list, adds up the file sizes, and then calls uploadMedia. The post itself is sent later
     * from the uploader's onSuccess.
     */
    private void submitPost() {

        if(mediaList == null || mediaList.size() == 0){
            CommonUtils.toast("请添加");
            return;
        }
        showUploadDialog();
        // The callback built here closes over this activity, so later attempts reuse it. Success
        // chains straight into submitDynamic with the uploaded URLs.
        if(uploader == null) {
            uploader = new ImageUploader(new UploadCallback() {
                @Override
                public void onProgress(int percent) {
                    uploadDialog.setProgress(percent);
                }

                @Override
                public void onSuccess(List<String> filesUrl) {
                    dismissUploadDialog();
                    submitDynamic(filesUrl);
                }

                @Override
                public void onFailure() {
                    dismissUploadDialog();
                    CommonUtils.toast("提交失败，请重试");
                    // Giving mediaList back to the adapter restores the grid after the list was
                    // trimmed below.
                    adapter.setNewData(mediaList);
                }
            });
        }

        // This removes the final entry from mediaList when it holds fewer than nine images, or
        // whenever a video is selected. A full set of nine images is left as it is. Because this
        // changes the shared list, each failure path calls setNewData again.
        if(mediaType == 1){
            if(mediaList.size() < 9){
                mediaList.remove(mediaList.size() - 1);
            }
        } else if(mediaType == 0){
            mediaList.remove(mediaList.size() - 1);
        }

        // The size counts the bytes of every file that could be read. For example, two images of
        // 120000 and 80000 bytes give 200000. A path that is empty or returns null bytes adds
        // nothing.
        int size = 0;
        try{
            for(int i=0;i<mediaList.size();i++){
                LocalMedia media = mediaList.get(i);
                // Only the first item decides the upload mode, from its MIME type prefix; the
                // picker's result handler keeps videos and images from being mixed.
                if(i == 0){
                    if(media.getPictureType().startsWith("video")){
                        uploader.setVideoMode();
                    } else {
                        uploader.setImageMode();
                    }
                }
                String path = MediaUtils.getPath(media);

                if(!TextUtils.isEmpty(path)) {
                    byte[] bs = FileUtils.readBytes(path);
                    if (bs != null) {
                        size += bs.length;
                    }
                }
            }
        }catch (Exception e){
            // Any read error stops the attempt before uploading. The error is logged, the dialog
            // closes, and the grid is restored.
            CommonUtils.toast("文件读取失败");
            Logger.getInstance().error(e);
            dismissUploadDialog();
            adapter.setNewData(mediaList);
            return;
        }
        uploadMedia(size);
    }

    private void initView(){
        TextView topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("发布动态");
        backView = findViewById(R.id.top_back);
        okView = findViewById(R.id.sweet_circle_public_ok);

        contentEdit = (EditText) findViewById(R.id.sweet_circle_public_content);
        // 输入限制
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //监听改变方法前
            }

            @Override

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //监听改变方法

            }
            // Enforces two limits: at most 10 lines, and at most 280 as counted by
            // StringUtil.counterChars. The listener removes itself first because setText, delete
            // and setSelection would otherwise fire this callback again from inside itself.
            @Override
            public void afterTextChanged(Editable s) {

                contentEdit.removeTextChangedListener(this);  // 移除监听

                boolean isReachMax = false;
                int selectionEnd;
                // Over 10 lines, exactly one character is removed for each change.
                if(contentEdit.getLineCount() > 10){
                    String content = s.toString();
                    int selectionStart = contentEdit.getSelectionStart();
                    selectionEnd = contentEdit.getSelectionEnd();
                    // If the caret is a plain cursor inside the text (not at index 0 and not at
                    // the end), the character just before it is removed. For example, with text
                    // length 30 and caret at 12, the character at index 11 goes. Any other case
                    // falls through to dropping the last character.
                    if(selectionEnd == selectionStart && selectionStart < content.length() && selectionStart >= 1){
                        content = content.substring(0, selectionStart - 1) + content.substring(selectionStart);
                    } else {
                        content = content.substring(0, s.length() - 1);
                    }
                    // Resetting the text moves the caret to the end, whatever position it had
                    // before.
                    contentEdit.setText(content);// 重新设置
                    contentEdit.setSelection(contentEdit.getText().length()); //重新设置选择
                    CommonUtils.toast("字数已达上限");
                } else {
                    selectionEnd = contentEdit.getSelectionEnd();
                    // Characters before the caret are deleted one at a time until the count is at
                    // most 280. For example, with the caret at 300 and the count at 282,
                    // characters are deleted backward from index 299 while the count stays above
                    // 280. The loop also stops when the caret reaches 0, and the toast fires only
                    // once per edit.
                    while (StringUtil.counterChars(s.toString()) > 280 && selectionEnd > 0) {
                        if(!isReachMax){
                            CommonUtils.toast("字数已达上限");
                            isReachMax = true;
                        }
                        s.delete(selectionEnd - 1, selectionEnd);
                        selectionEnd --;
                    }
                    // The caret is placed where deletion stopped, so the cursor stays where the
                    // user was typing.
                    contentEdit.setSelection(selectionEnd);
                }

                // The listener is added back only after all changes are done, so the next user
                // edit is checked again.
                contentEdit.addTextChangedListener(this); // 添加监听
            }
        });

        imageList = (RecyclerView) findViewById(R.id.sweet_circle_public_imgs);
        // The grid has three columns; FullyGridLayoutManager and the spacing decoration share the
        // same span count.
        FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        imageList.setLayoutManager(gridLayoutManager);
        adapter = new SweetCirclePublicAdapter();
        adapter.setNewData(new ArrayList<LocalMedia>());
        imageList.addItemDecoration(new GridSpacingDecoration(gridLayoutManager.getSpanCount(), 0, 10, 10));
        imageList.setAdapter(adapter);
        // A tap on an item opens the picker or a preview; a tap on a child view inside an item
        // removes that item.
        adapter.setOnItemClickListener((adapter, view, position) -> onMediaItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onMediaChildClick(adapter, view, position));

        topicView = findViewById(R.id.sweet_circle_public_topic);
        lookView = findViewById(R.id.sweet_circle_public_look);
        recommendView = findViewById(R.id.sweet_circle_public_recommend);
        lookContentText = (TextView) findViewById(R.id.sweet_circle_public_look_content);
        recommendContentText = (TextView) findViewById(R.id.sweet_circle_public_recommend_content);
        topicContentText = (TextView) findViewById(R.id.sweet_circle_public_topic_content);
        topicCloseView = findViewById(R.id.sweet_circle_public_topic_close);
        tipsView = findViewById(R.id.sweet_circle_public_tips);
    }

    /**
     * Leaves the screen at once when there is nothing to lose: empty text and no media. Otherwise
     * the user must confirm discarding the draft. Both exit paths hide the keyboard before
     * finishing.
     */
    private void confirmExit(){
        String content = contentEdit.getText().toString();
        if(TextUtils.isEmpty(content) && mediaList.size() <= 0){
            CommonUtils.setKeyboardVisible(false, this, contentEdit);
            finish();
        } else {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage("确定放弃发布吗？");
            dialog.setNegativeButton("继续编辑", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setPositiveButton("放弃", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    CommonUtils.setKeyboardVisible(false, QycSweetCirclePublicActivity.this, contentEdit);
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Each tappable view goes through DotOnclickListener wrapping this activity, and onClick then
     * routes by view id.
     */
    private void bindClickListeners(){
        backView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        okView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        topicView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        topicCloseView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        lookView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        recommendView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
        tipsView.setOnClickListener(DotOnclickListener.getDotOnclickListener(this));
    }

    private void onMediaItemClick(BaseQuickAdapter adapter, View view, int position){
        // The adapter's add slot opens the media picker with a limit of 9, passing the current
        // items so they stay selected.
        if(this.adapter.isAddItem(position)){
            MediaUtils.selectMedia(this, 9, adapter.getData());
            return;
        }
        // While mediaType is -1 and nothing is selected, tapping a media item does nothing.
        switch (mediaType) {
            case 0:
                LocalMedia item = (LocalMedia) adapter.getItem(position);
                if (item == null || item.getPath() == null) {
                    return;
                }
                // The fast-double-click guard stops a second viewer from opening for the same tap
                // burst.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                Navigator.openImage(this, item.getPath());
                break;

            case 1:
                // The image preview opens at the tapped position over the adapter's current data.
                PictureSelector.create(this).themeStyle(pictureStyle).openExternalPreview(position, this.adapter.getData());
                break;
        }
    }

    private void onMediaChildClick(BaseQuickAdapter adapter, View view, int position){
        this.adapter.remove(position);
        // Once the adapter reports a single item left after the removal, mediaType goes back to
        // -1, and the next pick decides the type again.
        if(adapter.getItemCount() == 1){
            mediaType = -1;
        }
    }

    /**
     * Sends the post after upload. The type comes from the uploader and defaults to "pic" when no
     * uploader exists. For "pic" the URLs go in as one "imgs" value; otherwise the first URL is
     * sent as "video".
     */
    private void submitDynamic(List<String> filesUrl){

       loading();
       HashMap<String, String> params = CommonUtils.newParams();
       String type;
       if(uploader != null){
           type = uploader.getType();
       } else {
           type = "pic";
       }
       params.put("type", type);
       params.put("content", contentEdit.getText().toString());
       if(type.equals("pic")){
           StringBuilder sb = new StringBuilder();
           for(String fileUrl: filesUrl){
               sb.append(fileUrl);
               sb.append("|");
           }
           // The URLs are joined with '|' and the trailing separator is cut. For example, ["a",
           // "b"] builds "a|b|" and sends "a|b".
           params.put("imgs", sb.substring(0, sb.length() - 1));
       } else {
           params.put("video", filesUrl.get(0));
       }
       // Both settings are sent as decimal strings. The topic is sent only when one is set.
       params.put("visible", visible + "");
       params.put("recom", recommend + "");
       if(!TextUtils.isEmpty(topicId)) {
           params.put("topic", topicId);
       }

        HttpClient.post(ApiUrls.getUrl("/feed/dynamic/add"), params, new HttpCallback(SweetCircleDetailResponse.class) {
            @Override
            public void onFailure(Throwable reason) {
                // A network failure keeps the screen open and puts the media list back so the user
                // can send again.
                dismissProgressDialog();
                CommonUtils.toast(getString(R.string.fail_to_net));
                adapter.setNewData(mediaList);
            }

            @Override
            public void onSuccess(HttpBaseResponse response) {
                dismissProgressDialog();
                // The server's result code picks the outcome. 1 returns the created post to the
                // caller as "new_dynamic" with RESULT_OK. The two codes marked below open blocking
                // dialogs. Any other code shows the server's message.
                if (response.getResult() == 1) {
                    CommonUtils.toast("已发布");
                    SweetCircleDetailResponse resp = (SweetCircleDetailResponse) response;
                    Intent data = new Intent();
                    data.putExtra("new_dynamic", resp.getData());
                    setResult(RESULT_OK, data);
                    finish();
                } else if(response.getResult() == -10009){ // 需要实名认证
                    ConfirmDialog dialog = new ConfirmDialog(QycSweetCirclePublicActivity.this);
                    // The dialog cannot be dismissed by back or by an outside tap, so the user has
                    // to pick one of its buttons.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage("通过实名认证后，才可发布动态，快去认证吧~");
                    dialog.setPositiveButton("去认证", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            QycRealnameActivity.start(QycSweetCirclePublicActivity.this);
                            dialog.dismiss();
                            // Going to verification also closes this screen, and the draft is
                            // lost.
                            finish();
                        }
                    });
                    dialog.setNegativeButton("取消", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if(response.getResult() == -10050){ // 实名认证审核中
                    ConfirmDialog dialog = new ConfirmDialog(QycSweetCirclePublicActivity.this);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage("你的实名认证正在审核中，通过后即可发布动态。");
                    dialog.setPositiveButton("知道了", new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    CommonUtils.toast(response.getMsg());
                }
                // On every result except success, the grid is restored for a retry.
                if(response.getResult() != 1){
                    adapter.setNewData(mediaList);
                }
            }
        });
    }

    /**
     * Removes the topic, hides the clear button, and puts the prompt text back in the label.
     */
    private void clearTopic(){
        topicId = null;
        topicCloseView.setVisibility(View.GONE);
        topicContentText.setText("添加话题可获得更多互动");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only confirmed results are handled; a cancelled screen leaves every setting and the
        // media list unchanged.
        if(resultCode == RESULT_OK){
            switch (requestCode) {

                case 100: //甜圈设置回调
                    // The options screen returns which setting it edited (1 for visibility, 2 for
                    // recommendation), the chosen value, its position, and a label to show.
                    int type = data.getIntExtra("type", 0);
                    int value = data.getIntExtra("value", 0);
                    int position = data.getIntExtra("position", 0);
                    String valueName = data.getStringExtra("value_name");
                    if (type == 1) {
                        visible = value;
                        lookPosition = position;
                        lookContentText.setText(valueName);
                    } else if (type == 2) {
                        recommend = value;
                        recommendContentText.setText(valueName);
                    }
                    break;

                case 101: // 选择话题回调
                    String topicId = data.getStringExtra("topic_id");
                    String name = data.getStringExtra("topic_name");
                    showTopic(topicId, name);
                    break;

                case com.luck.picture.lib.config.PictureConfig.CHOOSE_REQUEST:

                    // Videos are checked first: if the first picked item is a video, it goes to
                    // the trim screen with request code 192, and the current list is not changed
                    // until that screen returns.
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);

                    for (LocalMedia media : mediaList){
                        Logger.getInstance().info(media.toString());
                    }
                    boolean v = false;
                    if(mediaList.size() > 0){
                        LocalMedia media = mediaList.get(0);
                        if(media.getPictureType().startsWith("video")){
                            v = true;
                            Intent intent = new Intent(this, QycVideoTrimActivity.class);
                            intent.putExtra("path", media.getPath());
                            intent.putExtra("width", media.getWidth());
                            intent.putExtra("height", media.getHeight());
                            startActivityForResult(intent, 192);
                        }
                    }
                    // Image picks replace the whole selection instead of adding to it, because the
                    // picker was opened with the current items already selected.
                    if(!v) {
                        this.mediaList.clear();
                        this.mediaList.addAll(mediaList);
                        mediaType = 1;
                        adapter.setNewData(this.mediaList);
                        adapter.notifyDataSetChanged();
                    }
                    break;

                case 192: //视频剪切
                    String videoPath = data.getStringExtra("path");
                    // A trim result without a path is ignored, so any earlier selection stays in
                    // place.
                    if(TextUtils.isEmpty(videoPath)){
                        return;
                    }
                    long duration = data.getLongExtra("duration", 0);
                    int vWidth = data.getIntExtra("width", 0);
                    int vHeight = data.getIntExtra("height", 0);

                    LocalMedia media = new LocalMedia();
                    // The "video/mp4" type is set so that submitPost's prefix check puts the
                    // uploader in video mode.
                    media.setPictureType("video/mp4");
                    media.setDuration(duration);
                    media.setWidth(vWidth);
                    media.setHeight(vHeight);
                    media.setPath(videoPath);
                    // A trimmed video replaces any previous selection, leaving one item with
                    // mediaType 0.
                    this.mediaList.clear();
                    this.mediaList.add(media);
                    mediaType = 0;
                    adapter.setNewData(this.mediaList);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The system back button goes through the same discard check as the top back button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    @Override
    public void onClick(View v) {
       int id = v.getId();

       if(id == R.id.top_back){
           confirmExit();
       } else if (id == R.id.sweet_circle_public_ok) {

           // The fast-double-click guard comes first, so a burst of taps starts at most one
           // upload.
           if (DoubleUtils.isFastDoubleClick()) {
               return;
           }

           // Sending needs both at least one media item and some text.
           if (mediaList == null || mediaList.size() == 0 || TextUtils.isEmpty(contentEdit.getText())) {

               CommonUtils.toast("文字或图片不能为空");
               return;
           }

           submitPost();
       } else if(id == R.id.sweet_circle_public_topic){ // 添加话题
           Intent intent = new Intent(this, QycTopicListActivity.class);
           startActivityForResult(intent, 101);
       } else if(id == R.id.sweet_circle_public_topic_close){ // 清空话题
           clearTopic();
       } else if(id == R.id.sweet_circle_public_look){ // 查看设置
           Intent intent = new Intent(this, QycSweetCircleOptionsActivity.class);
           intent.putExtra("type", 1);
           // The visibility screen gets the position of the current option, while the
           // recommendation screen gets the recommend value itself. Both return through request
           // code 100.
           intent.putExtra("value", lookPosition);
           startActivityForResult(intent, 100);
       } else if(id == R.id.sweet_circle_public_recommend){ // 推荐设置
           Intent intent = new Intent(this, QycSweetCircleOptionsActivity.class);
           intent.putExtra("type", 2);
           intent.putExtra("value", recommend);
           startActivityForResult(intent, 100);
       } else if(id == R.id.sweet_circle_public_tips){ // 推荐设置说明
           new TipsDialog(this).show();
       }
    }

    /**
     * Safe to call before the dialog exists; it is called from the upload callbacks and from the
     * read-error path in submitPost.
     */
    public void dismissUploadDialog(){
        if(uploadDialog != null){
            uploadDialog.dismiss();
        }
    }
}
