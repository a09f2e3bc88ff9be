/*
 * Hosts the publish media picker. It reads a PickConfigModel from the launching intent, shows
 * device media in a grid through PublishMediaAdapter, and returns to the caller either the
 * selected images or an edited video. The scan callback started in initListeners fills the list
 * and adapter that initViews builds, using the first folder on the UI thread. Album switching goes
 * through a FolderPopupWindow, image taps open a gallery preview, and video taps open the video
 * editor. Results come back as -1001 with the selected list or -1002 with the editor's data.
 */
package com.meldatra.flower.ui.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.funnychat.mask.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.MediaFolder;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.model.PickConfigModel;
import com.meldatra.flower.widget.ActionBar;

import base.common.core.ui.picker.FolderListAdapter;
import base.common.core.ui.picker.FolderPopupWindow;
import base.common.core.ui.picker.MediaScanTask;
import base.common.core.ui.picker.OnMediaLoadListener;
import com.meldatra.flower.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片和视频选择界面
 */
public class PublishMediaPickerActivity extends BaseActivity implements FolderListAdapter.OnImageFolderChangeListener {
    @BindView(R.id.act_bar)
    public ActionBar actBar;
    @BindView(R.id.tv_next_step)
    public TextView tvNextStep;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.rv_media)
    public RecyclerView rvMedia;
    @BindView(R.id.tv_preview)
    public TextView tvPreview;
    @BindView(R.id.tv_origin)
    public TextView tvOrigin;
    @BindView(R.id.cb_origin)
    public CheckBox cbOrigin;
    @BindView(R.id.ll_origin)
    public LinearLayout llOrigin;
    @BindView(R.id.tv_select_album)
    public TextView tvSelectAlbum;
    @BindView(R.id.ll_select_album)
    public LinearLayout llSelectAlbum;
    @BindView(R.id.tv_album_name)
    public TextView tvAlbumName;
    @BindView(R.id.divider_line)
    public View dividerLine;

    public static final int REQ_CODE_CHOOSE = 100;
    public static final int REQ_CODE_PREVIEW = 200;
    public static final int RESULT_CODE = 1001;
    public static final int REQ_CODE_VIDEO_EDIT = 1002;
    public static final int REQ_CODE_CAMERA = 1003;

	public File tempFile;

    public PickConfigModel pickConfig;

    public int maxCount;
    public boolean showAlbum;
    public boolean showOrigin;
    public ArrayList<MediaFolder> folders;
    /**
     * A single list object serves the whole screen: the adapter holds this same reference, and
     * folder changes refill it in place.
     */
    public ArrayList<MediaInfo> mediaItems;

    public FolderPopupWindow folderPopup;
    public PublishMediaAdapter mediaAdapter;

    @Override
    public void initViews() {
        pickConfig = (PickConfigModel) getIntent().getParcelableExtra("pick_model");
        // Without a config the method stops after the toast, leaving the grid and adapter unset.
        if (null == pickConfig) {
            ToastUtils.getInstance().show(R.string.state_data_error);
            return;
        }

        maxCount = pickConfig.getMaxCount();

        showAlbum = pickConfig.isShowAlbum();
        tvSelectAlbum.setVisibility(showAlbum ? View.VISIBLE : View.GONE);

        showOrigin = pickConfig.isShowOrigin();
        // Origin and preview controls start hidden regardless of the config.
        llOrigin.setVisibility(View.GONE);
        tvPreview.setVisibility(View.GONE);

        mediaItems = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(this, pickConfig.getColumnNum());
        rvMedia.setLayoutManager(manager);

        // The adapter receives the config's preselected list and the cap. Its callbacks route
        // image taps to the preview, video taps to the editor, and count changes to the next-step
        // button.
        mediaAdapter = new PublishMediaAdapter(this, maxCount, pickConfig.getSelectedList(),
                new PublishMediaAdapter.OnMediaSelectListener() {
                    @Override
                    public void onImageClick(MediaInfo mediaInfo) {
                        //点击图片时，预览图片
                        ArrayList<MediaInfo> mediaInfos = new ArrayList<>();
                        ArrayList<MediaInfo> items = mediaAdapter.getItems();
                        for (int i = 0; i < items.size(); i++) {
                            MediaInfo mediaInfo2 = items.get(i);
                            //只含有图片
                            if (!mediaInfo2.getMime().toLowerCase().startsWith("video")) {
                                mediaInfos.add(mediaInfo2);
                            }
                        }
                        // indexOf relies on MediaInfo equality with the tapped item. The index
                        // points into the image-only list, so it differs from the grid position
                        // whenever videos come earlier.
                        int position = mediaInfos.indexOf(mediaInfo);
                        openImageGallery(mediaInfos, position);
                    }

                    @Override
                    public void onVideoClick(MediaInfo mediaInfo) {
                        // 点击视频时，进入视频编辑
                        Intent intent = new Intent(getActivity(), PublishVideoEditActivity.class);
                        intent.putExtra("video_info",mediaInfo);
                        // If the editor returns RESULT_OK, onActivityResult passes its data
                        // straight back to this screen's caller.
                        startActivityForResult(intent, REQ_CODE_VIDEO_EDIT);
                    }

                    @Override
                    public void onSelectCountChanged(int count) {
                        updateNextStepButton(count);
                    }
                });
        rvMedia.setAdapter(mediaAdapter);

        // All item animations are zeroed and change animations turned off, because each select tap
        // calls notifyItemChanged on every position and cells would otherwise animate on each
        // rebind.
        RecyclerView.ItemAnimator simpleItemAnimator = rvMedia.getItemAnimator();
        if (null != simpleItemAnimator) {
            simpleItemAnimator.setAddDuration(0);
            simpleItemAnimator.setChangeDuration(0);
            simpleItemAnimator.setMoveDuration(0);
            simpleItemAnimator.setRemoveDuration(0);
            ((SimpleItemAnimator) simpleItemAnimator).setSupportsChangeAnimations(false);
        }
        // The button starts with the bare label and no count; updateNextStepButton adds the count
        // later.
        tvNextStep.setText(pickConfig.getNetStepText());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_media_picker;
    }

    @Override
    public void initListeners() {
        MediaScanTask task = new MediaScanTask(this, new MediaLoadCallback());
        // A single-thread executor runs the one scan. Calling shutdown right after execute lets
        // the queued task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
        executor.shutdown();
    }

    public class MediaLoadCallback implements OnMediaLoadListener {

        @Override
        public void onFoldersLoaded(List<MediaFolder> allFolders) {
            // A null or empty result leaves the grid empty and the popup unset, so the album
            // toggle then does nothing.
            if (null == allFolders || allFolders.isEmpty()) {
                return;
            }
            runOnUiThread(() -> {
                //更新多媒体选择列表
                MediaFolder latestFolder = allFolders.get(0);
                mediaItems.addAll(latestFolder.getMediaInfoList());
                mediaAdapter.setItems(mediaItems);
                folders = new ArrayList<>(allFolders);
                //更新文件夹列表
                folderPopup = new FolderPopupWindow(PublishMediaPickerActivity.this, folders);
                folderPopup.getAdapter().setOnImageFolderChangeListener(PublishMediaPickerActivity.this);
                // Whenever the popup closes, including after a folder choice, the label and the
                // down arrow are restored.
                folderPopup.setOnDismissListener(() -> {
                    tvSelectAlbum.setText("轻触更改相册");
                    Drawable arrow = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_folder_arrow, null);
                    // setCompoundDrawables draws with the bounds as set, so without this call the
                    // arrow would have empty bounds.
                    arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
                    tvSelectAlbum.setCompoundDrawables(null, null, arrow, null);
                });
            });
        }
    }

    /**
     * 点击事件处理
     */
    @OnClick({R.id.tv_next_step, R.id.iv_close, R.id.ll_select_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {
	        case R.id.iv_close:
				finish();
				break;
            case R.id.tv_next_step:
                // The next-step button finishes with the current image selection through
                // initActionBar.
                initActionBar();
	            break;
            case R.id.ll_select_album:
                if (showAlbum) {
                    // Before the scan callback has run, folderPopup is null and the tap is
                    // ignored.
                    if (null != folderPopup) {
                        folderPopup.showAsDropDown(dividerLine, 0, 0);
                        tvSelectAlbum.setText("轻触这里收起");
                        Drawable arrow2 = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_folder_arrow_up, null);
                        arrow2.setBounds(0, 0, arrow2.getMinimumWidth(), arrow2.getMinimumHeight());
                        tvSelectAlbum.setCompoundDrawables(null, null, arrow2, null);
                    }
                }
                break;
        }
    }

    /**
     * 传递选中的图片返回给上一个activity
     */
    private void initActionBar() {
        ArrayList<MediaInfo> selectedItems = mediaAdapter.getSelectedItems();
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("selectedlist", selectedItems);
        // -1001 marks an image-list result, distinct from the -1002 used for an edited video.
        setResult(-1001, intent);
        finish();
    }

    /**
     * 打开图片预览界面
     *
     * @param mediaInfos 要预览的图片列表
     * @param position   图片列表的索引位置
     */
    private void openImageGallery(ArrayList<MediaInfo> mediaInfos, int position) {
        ImageGalleryActivity.start2(this, mediaInfos, mediaAdapter.getSelectedItems(),
                "choose", maxCount, position, REQ_CODE_PREVIEW);
    }

    @SuppressLint("DefaultLocale")
    private void updateNextStepButton(int count) {
        if (count > 0) {
            tvNextStep.setEnabled(true);
            // With a label of Next and 3 selected, the text becomes Next(3). A count of 0 restores
            // the bare label and disables both buttons.
            tvNextStep.setText(String.format("%s(%d)", pickConfig.getNetStepText(), count));
            tvPreview.setEnabled(true);
            tvPreview.setTextColor(getResources().getColor(R.color.themeColor));
        } else {
            tvNextStep.setEnabled(false);
            tvNextStep.setText(pickConfig.getNetStepText());
            tvPreview.setEnabled(false);
            tvPreview.setTextColor(getResources().getColor(R.color.c999999));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled preview or editor leaves the picker as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQ_CODE_PREVIEW) {
                // A confirmed preview finishes with the selection. Otherwise the whole grid and
                // the button are refreshed from the adapter's selected list, which was handed to
                // the preview.
                boolean isConfirm = data.getBooleanExtra("preview_confirm", false);
                if (isConfirm) {
                    initActionBar();
                } else {
                    mediaAdapter.notifyDataSetChanged();
                    updateNextStepButton(mediaAdapter.getSelectedItems().size());
                }
            } else if (requestCode == REQ_CODE_VIDEO_EDIT) {
                setResult(-1002, data);
                finish();
            }
        }
    }

    @Override
    public void onImageFolderChanged(View view, int position) {
        // position indexes the folders list the popup was built from.
        MediaFolder folder = folders.get(position);
        String name = folder.getFolderName();
        if (!TextUtils.isEmpty(name)) {
            tvAlbumName.setText(name);
        }
        // Refilling the shared list in place and then calling setItems updates the adapter's data
        // and triggers the redraw. The current selection carries over across folders.
        mediaItems.clear();
        mediaItems.addAll(folder.getMediaInfoList());
        mediaAdapter.setItems(mediaItems);
        // Dismissing fires the dismiss listener set in the scan callback, which resets the album
        // label.
        folderPopup.dismiss();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
