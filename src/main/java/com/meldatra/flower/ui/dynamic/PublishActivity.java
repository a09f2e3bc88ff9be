/*
 * Implements the compose screen for a post: a text input, a grid holding up to 9 images or a
 * single video, a "who can see" toggle, and an optional circle. mediaList is the same list
 * instance the PublishAdapter shows, so removals in the adapter and replacements here are seen by
 * both. Media starts from the intent's JSON extra and is later replaced by picker results.
 * Publishing first checks the text for sensitive words. It then either publishes text directly, or
 * asks the presenter to upload the media. The presenter calls back onVideoUploaded or
 * onImagesUploaded, and those publish the text together with the uploaded media, the privacy flag
 * and the circle.
 */
package com.meldatra.flower.ui.dynamic;

import android.Manifest;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.funnychat.mask.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldatra.flower.http.model.CircleTagList;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.request.PublishDynamicReq;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.rxbus.event.PublishDynamicEvent;
import com.meldatra.flower.ui.mine.PhotosGridLayoutManager;
import com.meldatra.flower.widget.IconTextButton;

import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.filter.SensitiveWordFilter;
import lib.app.core.ui.drag.ItemDragCallback;
import lib.app.core.ui.drag.ItemDragHelper;
import lib.app.core.ui.dynamic.PublishPresenter;
import lib.app.core.ui.dynamic.PublishView;
import com.meldatra.flower.helper.BitmapUtils;
import com.meldatra.flower.util.ImagePicker;
import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.utils.TextInputUtils;
import com.meldatra.flower.utils.ToastUtils;
import lib.app.core.widget.SafeClickListener;
import com.meldatra.flower.util.im.SimpleTextWatcher;
import lib.common.core.widget.SpaceItemDecoration;
import lib.app.core.widget.dialog.CircleSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends MvpActivity<PublishView, PublishPresenter> implements PublishView, PublishAdapter.OnPhotosActionListener, CircleSelectDialog.OnCircleSelectedListener {

    @BindView(R.id.et_input)
    public EditText etInput;//发布内容
    @BindView(R.id.rv_photo_list)
    public RecyclerView rvPhotoList;//媒体list
    @BindView(R.id.itb_publish_btn)
    public IconTextButton itbPublishBtn;//发布按钮
    @BindView(com.meldatra.flower.R.id.tv_privacy_content_selector)
    public TextView tvPrivacyContentSelector;//谁可以看selector,点击后在selected/unselected状态中切换
    @BindView(com.meldatra.flower.R.id.ll_add_circle)
    public LinearLayout llAddCircle;//加入圈子
    @BindView(com.meldatra.flower.R.id.tv_select_circle_name)
    public TextView tvSelectCircleName;//圈子名字

    /**
     * True when mediaList holds a single video rather than images. It decides which upload path
     * publish takes.
     */
    public boolean isVideo;//video还是图片

    public PublishAdapter adapter;//适配器

    /**
     * Null means no circle is chosen; the publish calls then send null id and label.
     */
    public CircleTagList.CircleLabel circleLabel ;//选中的圈子

    /**
     * Shared by reference with the adapter, so grid drags and deletions edit this same list.
     */
    public ArrayList<MediaInfo> mediaList = new ArrayList<>();//媒体list

    @Override
    public int getLayoutId() {
        return com.meldatra.flower.R.layout.activity_publish;
    }

    @NonNull
    @Override
    public PublishPresenter createPresenter() {
        return new PublishPresenter();
    }

    @Override
    public PublishView initActionBar() {
        return PublishActivity.this;
    }

    /**
     * The button is enabled when there is text or at least one media item. The privacy selector is
     * shown only when media exists.
     */
    private void updateButtonState() {
        //未填写内容且未选择图片，不可发布;反之可发布
        if (TextUtils.isEmpty(etInput.getText().toString()) && mediaList.isEmpty()) {
            itbPublishBtn.setEnabled(false);
        } else {
            itbPublishBtn.setEnabled(true);
        }
        //未选择图片，"谁可以看"区域隐藏
        tvPrivacyContentSelector.setVisibility(!mediaList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads isVideo (default false) and a JSON array of MediaInfo from the intent. A missing JSON
     * extra parses to null and adds nothing. This must run after initViews creates the adapter,
     * because it calls adapter.setVideoMode.
     */
    private void loadMediaFromIntent() {
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        String mediaJson = getIntent().getStringExtra("mediaInfos");
        List<MediaInfo> mediaInfoList = new Gson().fromJson(mediaJson,new TypeToken<List<MediaInfo>>(){}.getType());
        if (mediaInfoList != null) {
            mediaList.addAll(mediaInfoList);
        }
        adapter.setVideoMode(isVideo);
        updateButtonState();
    }

    @Override
    public void initViews() {
        itbPublishBtn.setEnabled(false);//按钮默认是disable的
        // Three columns per row, which is how the 9 slots form a 3×3 grid.
        rvPhotoList.setLayoutManager(new PhotosGridLayoutManager(PublishActivity.this, 3));
        rvPhotoList.addItemDecoration(new SpaceItemDecoration());
        adapter = new PublishAdapter(PublishActivity.this, mediaList);
        rvPhotoList.setAdapter(adapter);
        //拖拽功能
        ItemDragHelper helper = new ItemDragHelper(new ItemDragCallback.OnItemMoveListener() {
            @Override
            public boolean onMove(int srcPosition, int targetPosition) {
                if (adapter == null) {
                    return false;
                }
                //"添加"按钮不参与拖拽
                if (adapter.getMediaCount() < 9 && (srcPosition == adapter.getItemCount() - 1
                        || targetPosition == adapter.getItemCount() - 1)) {
                    return false;
                }
                // 此处进行列表的属性操作调整
                adapter.notifyItemMoved(srcPosition, targetPosition);
                com.meldatra.flower.http.model.MediaInfo startInfo = mediaList.get(srcPosition);
                mediaList.set(srcPosition, mediaList.get(targetPosition));
                mediaList.set(targetPosition, startInfo);
                return false;
            }

            @Override
            public void onItemSelected(int position) {
            }
        });
        helper.attachToRecyclerView(rvPhotoList);
        helper.setLongPressDragEnabled(true);
        helper.setItemSwipeEnabled(true);
        adapter.setOnPhotosActionListener(this);
        // Zero durations and no change animations make the full refreshes after add, remove or
        // drag redraw at once.
        RecyclerView.ItemAnimator itemAnimator = rvPhotoList.getItemAnimator();
        if (itemAnimator != null) {
            itemAnimator.setAddDuration(0);
            itemAnimator.setChangeDuration(0);
            itemAnimator.setMoveDuration(0);
            itemAnimator.setRemoveDuration(0);
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        //默认获取焦点
        TextInputUtils.requestFocus(etInput);
        // Every edit rechecks whether publishing is allowed.
        etInput.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                //输入完内容，刷新状态
                updateButtonState();
            }
        });
        //读取携带的媒体参数
        loadMediaFromIntent();
        llAddCircle.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Passing this activity as the listener routes the chosen circle back to
                // onCircleSelected.
                CircleSelectDialog dialog = CircleSelectDialog.create(PublishActivity.this,PublishActivity.this) ;
                dialog.show();
            }
        });
    }


    @Override
    public void onVideoUploaded(PublishDynamicReq.Video video) {
        if (presenter == null) {
            return;
        }
        presenter.publishVideo(etInput.getText().toString(), video, tvPrivacyContentSelector.isSelected()
                ,circleLabel == null ? null : circleLabel.getCircleId()
                ,circleLabel == null ? null : circleLabel.getCircleLabel());
    }

    @Override
    public void onImagesUploaded(List<PublishDynamicReq.ImageVo> imageInfos) {
        if (presenter == null) {
            return;
        }
        presenter.publishImages(etInput.getText().toString(), imageInfos, tvPrivacyContentSelector.isSelected()
                ,circleLabel == null ? null : circleLabel.getCircleId()
                ,circleLabel == null ? null : circleLabel.getCircleLabel());
    }

    @Override
    public void showLoading() {
        // Not cancelable, so the user cannot dismiss it while an upload or publish request is
        // running.
        getLoadingDialog().withCancelable(false).show();
    }

    @Override
    public void hideLoading() {
        getLoadingDialog().dismiss();
    }

    /**
     * Sensitive-word checks stop publishing before anything is sent. Only when both checks pass
     * does it publish plain text, upload the first (and only) item as a video, or upload every
     * image. The upload callbacks complete the post.
     */
    private void publish() {
        //检测是否有屏蔽词
        //1.提示含有敏感词
        //2.替换敏感词,并且填充editText
        if (!TextUtils.isEmpty(etInput.getText().toString()) && SensitiveWordFilter.containsIllegalWords(etInput.getText().toString().trim())) {
            ToastUtils.getInstance().show(com.meldatra.flower.R.string.input_content_illegal);
            String content = SensitiveWordFilter.replaceIllegalWords(etInput.getText().toString());
            etInput.setText(content);
            //光标移到末尾
            etInput.setSelection(etInput.length());
            return;
        }
        // Blocked words only show a tip; the text is left unchanged.
        if (SensitiveWordFilter.containsBlockedWords(etInput.getText().toString().trim())) {
            SensitiveWordFilter.showBlockedWordsTip();
            return;
        }
        if (mediaList.isEmpty()) {
            // A text-only post sends no privacy flag, matching the selector being hidden when
            // there is no media.
            presenter.publishText(etInput.getText().toString(),circleLabel == null ? null : circleLabel.getCircleId()
                    ,circleLabel == null ? null : circleLabel.getCircleLabel());
        } else {
            if (isVideo) {
                //视频媒体
                presenter.uploadVideo(mediaList.get(0));
            } else {
                //图片媒体
                presenter.uploadImages(mediaList);
            }
        }
    }

    @Override
    public void onPhotoRemoved() {
        if (mediaList.isEmpty()) {
            adapter.setVideoMode(false);
        }
        updateButtonState();
        tvPrivacyContentSelector.setSelected(!mediaList.isEmpty());
    }

    @OnClick({R.id.rl_left, R.id.itb_publish_btn, com.meldatra.flower.R.id.tv_privacy_content_selector})
    public void onViewClicked(View view) {
        // All three clicks arrive here through the binding's debounced listeners.
        switch (view.getId()) {
            case R.id.itb_publish_btn:
                publish();
                break;
            case com.meldatra.flower.R.id.tv_privacy_content_selector:
                // Flips the selected state, which later becomes the privacy flag sent with the
                // post.
                tvPrivacyContentSelector.setSelected(!tvPrivacyContentSelector.isSelected());
                break;
            case R.id.rl_left:
                finish();
                break;
        }
    }

    @Override
    public void onVideoPending() {
        // A video post awaiting review closes the screen after a long toast.
        ToastUtils.getInstance().showLong(com.meldatra.flower.R.string.video_dynamic_will_auto_show_after_check);
        finish();
    }

    @Override
    public void onPublishSuccess() {
        ToastUtils.getInstance().show(com.meldatra.flower.R.string.publish_succeed);
        // The event lets RxBus subscribers know a new post exists; the screen closes afterwards.
        RxBus.getInstance().post(new PublishDynamicEvent());
        finish();
    }

    @Override
    public void onAddClicked() {
        // Asks for both storage permissions. On grant, it opens the picker for up to 9 items,
        // preselected with the current list, under request code 100. Denial does nothing.
        requestPermissionsThenRun(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        ImagePicker.with(getActivity())
                                .setMaxCount(9)
                                .setSelected(mediaList)
                                .setConfirmText("下一步")
                                .setMode(0)
                                .start(100);
                    }

                    @Override
                    public void onDenied() {
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == 100) {
            if (resultCode == -1001) {
                @SuppressWarnings("unchecked")
                ArrayList<MediaInfo> ms = data.getParcelableArrayListExtra("selectedlist");
                // A null image list leaves the current media and mode untouched.
                if (ms != null) {
                    isVideo = false;
                    mediaList.clear();
                    mediaList.addAll(ms);
                    adapter.setVideoMode(isVideo);
                }
            } else if (resultCode == -1002) {
                String path = data.getStringExtra("video_path");
                // A missing duration defaults to 0.
                long duration = data.getLongExtra("duration", 0);
                String cover = BitmapUtils.getVideoCover(path);
                mediaList.clear();
                MediaInfo mediaInfo = new MediaInfo();
                mediaInfo.setPath(path);
                // The cover path is stored as the folder name. The adapter passes that folder name
                // as the second argument when it plays the video.
                mediaInfo.setFolderName(cover);
                mediaInfo.setDuration(duration);
                mediaList.add(mediaInfo);
                isVideo = true;
                adapter.setVideoMode(isVideo);
            }
            updateButtonState();
        }
    }

    @Override
    public void onCircleSelected(CircleTagList.CircleLabel circleLabel) {
        this.circleLabel = circleLabel ;
        tvSelectCircleName.setText( circleLabel == null ? "" : circleLabel.getCircleLabel());
    }
}
