/*
 * Runs a screen that lets the user pick media from device folders or capture a photo, and returns
 * the choice to the caller as an activity result. initViews reads a PickConfigModel from the
 * "pick_model" extra, sets up the grid adapter, and fixes the flags that every later branch reads.
 * initListeners then runs one scan task on a background executor. Its MediaFoldersCallback fills
 * the grid on the UI thread with the first folder and creates the folder popup. Taps lead to
 * preview, crop or camera screens, and onActivityResult either finishes with "selectedlist" and
 * "upload_origin" extras or refreshes the grid.
 */
package com.meldatra.flower.ui.tools;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.funnychat.mask.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.http.model.MediaFolder;
import com.meldatra.flower.http.model.MediaInfo;
import com.meldatra.flower.http.model.PickConfigModel;
import com.meldatra.flower.widget.ActionBar;
import com.yalantis.ucrop.UCrop;

import base.common.core.ui.picker.FolderPopupWindow;
import base.common.core.ui.picker.FolderListAdapter;
import base.common.core.ui.picker.FolderScanTask;
import base.common.core.ui.picker.OnMediaLoadListener;
import base.common.core.ui.picker.MediaScanTask;
import base.common.core.ui.picker.AlbumScanTask;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.utils.ToastUtils;
import com.meldatra.flower.helper.BitmapUtils;
import app.common.core.util.ThumbStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Also serves as the folder-change listener for the popup's adapter, so onFolderSelected swaps the
 * grid contents when a folder row is tapped.
 */
public class MediaPickerActivity extends BaseActivity implements FolderListAdapter.OnImageFolderChangeListener {

    /**
     * These codes, UCrop.REQUEST_CROP and the pick codes must stay distinct or onActivityResult
     * routes results to the wrong branch.
     */
    public static final int REQUEST_CAPTURE = 100;
    public static final int REQUEST_PREVIEW = 200;
    public static final int REQUEST_IMAGE_PICK = 1001;
    public static final int REQUEST_VIDEO_PICK = 1002;
    public static final int REQUEST_FILE_PICK = 1003;
    @BindView(R.id.act_bar)
    public ActionBar actBar;
    @BindView(com.meldatra.flower.R.id.iv_close)
    public ImageView ivClose;
    @BindView(com.meldatra.flower.R.id.tv_album_name)
    public TextView tvAlbumName;
    @BindView(com.meldatra.flower.R.id.tv_select_album)
    public TextView tvSelectAlbum;
    @BindView(com.meldatra.flower.R.id.ll_select_album)
    public LinearLayout llSelectAlbum;
    @BindView(R.id.tv_next_step)
    public TextView tvNextStep;
    @BindView(com.meldatra.flower.R.id.divider_line)
    public View dividerLine;
    @BindView(com.meldatra.flower.R.id.rv_media)
    public RecyclerView rvMedia;
    @BindView(com.meldatra.flower.R.id.tv_preview)
    public TextView tvPreview;
    @BindView(com.meldatra.flower.R.id.cb_origin)
    public CheckBox cbOrigin;
    @BindView(com.meldatra.flower.R.id.tv_origin)
    public TextView tvOrigin;
    @BindView(com.meldatra.flower.R.id.ll_origin)
    public LinearLayout llOrigin;

    /**
     * Read once in initViews. Every later use (next-step text, column count, scan choice) assumes
     * it was non-null there.
     */
    public PickConfigModel pickConfig;
    public MediaAdapter adapter;
    public boolean showAlbum;
    public int pickType;
    public boolean showCamera;
    /**
     * When true, every pick path goes to the crop screen instead of returning a list, and maxCount
     * is forced to 1.
     */
    public boolean needCrop;
    public boolean showOrigin;
    /**
     * Set by captureImage before the camera starts and read back in the REQUEST_CAPTURE branch to
     * build the result path.
     */
    public File cameraFile;
    /**
     * Passed unchanged to BitmapUtils.startCrop on both crop paths.
     */
    public boolean willInsertSquare = true;
    public int maxCount;
    /**
     * Snapshot of the scanned folders, indexed by popup position in onFolderSelected. It stays
     * null until the scan callback runs.
     */
    public ArrayList<MediaFolder> folders;
    /**
     * Stays null until a non-empty scan result arrives, which keeps the album click guard in
     * onViewClicked from showing anything earlier.
     */
    public FolderPopupWindow folderPopup;

    @Override
    public int getLayoutId() {
        return com.meldatra.flower.R.layout.activity_media_picker;
    }

    @Override
    public void initViews() {
        // If the extra is missing, an error toast is shown and the method returns before the
        // adapter and flags are set.
        pickConfig = getIntent().getParcelableExtra("pick_model");
        if (pickConfig == null) {
            ToastUtils.getInstance().show(com.meldatra.flower.R.string.state_data_error);
            return;
        }
        maxCount = pickConfig.getMaxCount();
        needCrop = pickConfig.isNeedCrop();
        if (needCrop) {
            // Cropping handles one image, so the config's count is overridden. For example, a
            // maxCount of 9 with needCrop true yields 1 for both the adapter and the gallery.
            maxCount = 1;
        }
        willInsertSquare = pickConfig.isWillInsitSquare();
        showAlbum = pickConfig.isShowAlbum();
        // The album toggle label is hidden when albums are off, and the click handler also checks
        // showAlbum.
        tvSelectAlbum.setVisibility(showAlbum ? View.VISIBLE : View.GONE);
        showOrigin = pickConfig.isShowOrigin();
        llOrigin.setVisibility(showOrigin ? View.VISIBLE : View.GONE);
        showCamera = pickConfig.isShowCamera();
        pickType = pickConfig.getPickType();


        // Created here, before any scan result can arrive, because the scan callback and
        // onFolderSelected add into it.
        selectedMedia = new ArrayList<>();
        GridLayoutManager manager = new GridLayoutManager(this, pickConfig.getColumnNum());
        rvMedia.setLayoutManager(manager);
        adapter = new MediaAdapter(this, maxCount, showCamera,needCrop, new MediaAdapter.ItemActionListener() {
            @Override
            public void onSelectionChanged(int selectionNum) {
                // Keeps the next-step and preview buttons in step with the adapter's selection
                // count.
                updateSelectionCount(selectionNum);
            }

            @Override
            public void onItemClick(boolean isGroup, int position) {

                if (needCrop){
                    // Crop mode skips preview. The tapped grid position indexes the adapter's
                    // current media list, and that image goes straight to the crop screen.
                    String path = adapter.getMediaList().get(position).getPath();
                    Uri sourceUri = BitmapUtils.pathToUri(path);
                    BitmapUtils.startCrop(MediaPickerActivity.this, sourceUri, willInsertSquare);

                }else {
                    if (isGroup) {
                        // A group tap previews only the selected items, copied into a new list.
                        // Other taps preview the whole current folder at the tapped position.
                        ArrayList<MediaInfo> groupedList = new ArrayList<>();
                        groupedList.addAll(adapter.getSelectedList());
                        openImageGallery(groupedList, position);
                    } else {
                        openImageGallery(adapter.getMediaList(), position);
                    }
                }

            }

            @Override
            public void onCameraClick() {
                // The camera cell goes through the permission check rather than calling
                // captureImage directly.
                initActionBar();
            }
        });
        rvMedia.setAdapter(adapter);
        tvNextStep.setText(pickConfig.getNetStepText());

    }

    /**
     * Backing list for the grid. The scan callback fills it from the first folder, and
     * onFolderSelected clears and refills it with the chosen folder.
     */
    public ArrayList<MediaInfo> selectedMedia;

    /**
     * Captures at once if the camera permission is held. Otherwise it shows an explanation dialog
     * whose positive button requests the permission through requestPermissionsThenRun, with
     * captureImage as the follow-up. The negative button only closes the dialog.
     */
    private void initActionBar() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") ==
                PackageManager.PERMISSION_GRANTED) {
            //有相机权限
            captureImage();
        } else {
            //提示权限。然后申请
            new AlertDialog.Builder(this)
                    .setMessage(com.meldatra.flower.R.string.permission_help_camera1)
                    .setPositiveButton("下一步", (dialog, which) ->
                            requestPermissionsThenRun(new String[]{"android.permission.CAMERA"},this::captureImage )
                    )
                    .setNegativeButton("取消", (dialog, which) -> {
                    })
                    .show();
        }

    }

    /**
     * Finishes with the adapter's selected list and the original-quality checkbox state, under the
     * same extra keys the capture path uses.
     */
    private void submitSelection() {
        ArrayList<MediaInfo> selectedList = adapter.getSelectedList();
        Intent intent = new Intent();
        intent.putExtra("upload_origin", cbOrigin.isChecked());
        intent.putParcelableArrayListExtra("selectedlist", selectedList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 拍照
     */
    private void captureImage() {
        // Any exception while resolving the camera or creating the file is caught and shown as a
        // generic error toast, leaving the picker open.
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);


            // Checks that some activity can handle the capture intent before creating a file for
            // it.
            if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                cameraFile = ThumbStore.createImageFile(getActivity());
                // The camera is only started when ThumbStore returned a file that already exists
                // on disk to receive the output.
                if (cameraFile != null && cameraFile.exists()) {
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    startActivityForResult(intent, REQUEST_CAPTURE);
                } else {
                    Toast.makeText(getActivity(), "图片错误", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "没有系统相机", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "出错了，请重试！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * Opens the gallery in "choose" mode over the given list at the given position, passing the
     * current selection and maxCount. It reports back under REQUEST_PREVIEW.
     */
    private void openImageGallery(ArrayList<MediaInfo> list, int position) {
        ImageGalleryActivity.start2(this, list, adapter.getSelectedList(),
                "choose", maxCount, position, REQUEST_PREVIEW);
    }

    private void updateSelectionCount(int selectedNum) {
        // With 3 items selected, the button shows the configured text followed by "(3)" and
        // preview turns theme-coloured. At 0, both buttons are disabled and preview turns grey.
        if (selectedNum > 0) {
            tvNextStep.setEnabled(true);
            tvNextStep.setText(pickConfig.getNetStepText() + "(" + selectedNum + ")");
            tvPreview.setEnabled(true);
            tvPreview.setTextColor(getResources().getColor(com.meldatra.flower.R.color.themeColor));
        } else {
            tvNextStep.setEnabled(false);
            tvNextStep.setText(pickConfig.getNetStepText());
            tvPreview.setEnabled(false);
            tvPreview.setTextColor(getResources().getColor(com.meldatra.flower.R.color.c999999));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are routed by request code. A UCrop error is logged and toasted,
        // and any other result code, such as a cancel, is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    // The crop result intent is passed straight back as this screen's result, so
                    // the caller reads the crop output rather than "selectedlist".
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case REQUEST_CAPTURE:
                    //拍照完成
                    if (cameraFile == null) {
                        // if select captured image but it's null, exit
                        while (cameraFile != null && cameraFile.exists()) {
                            if (cameraFile.delete()) {
                                cameraFile = null;
                            }
                        }
                        return;
                    }
                    // Broadcasts a media scan for the new photo file so it is registered with the
                    // media store.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(cameraFile);
                    mediaScanIntent.setData(contentUri);
                    sendBroadcast(mediaScanIntent);
                    if (needCrop){
                        // In crop mode the captured photo goes through the same crop screen as a
                        // grid tap, and the picker finishes later in the UCrop.REQUEST_CROP
                        // branch.
                        Uri sourceUri = BitmapUtils.pathToUri(cameraFile.getAbsolutePath());
                        BitmapUtils.startCrop(this, sourceUri, willInsertSquare);
                    }else {
                        ArrayList<MediaInfo> selectedList = new ArrayList<>();
                        // A capture returns a one-item list whose MediaInfo carries only the file
                        // path.
                        MediaInfo info = new MediaInfo();
                        info.setPath(cameraFile.getAbsolutePath());
                        selectedList.add(info);
                        Intent intent = new Intent();
                        intent.putParcelableArrayListExtra("selectedlist", selectedList);
                        intent.putExtra("upload_origin", cbOrigin.isChecked());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
                case REQUEST_PREVIEW://图片预览
                    // The preview screen's "preview_confirm" flag decides the outcome. True
                    // submits the current selection. False stays here and redraws the grid and
                    // counters from the adapter's selected list.
                    boolean issend = data.getBooleanExtra("preview_confirm", false);
                    if (issend) {
                        submitSelection();
                    } else {
                        adapter.notifyDataSetChanged();
                        updateSelectionCount(adapter.getSelectedList().size());
                    }
                    break;
                default:
                    break;
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            LogUtils.print("UCrop", UCrop.getError(data).getMessage());
            ToastUtils.getInstance().show(com.meldatra.flower.R.string.pic_crop_failed);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // Installs a VM policy built with no detections before the base activity is created.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void initListeners() {
        // The scan task is chosen by pickType, with needCrop selecting the FolderScanTask variant
        // that takes an extra true flag. All of them report to a new MediaFoldersCallback.
        Runnable fileScanTask;
        switch (pickType) {
            default:
                if (needCrop){
                    fileScanTask = new FolderScanTask(this,true, new MediaFoldersCallback());

                }else {
                    fileScanTask = new FolderScanTask(this, new MediaFoldersCallback());
                }
                break;
            case 0:
                fileScanTask = new MediaScanTask(this, new MediaFoldersCallback());
                break;
            case 2:
                fileScanTask = new AlbumScanTask(this, new MediaFoldersCallback());
                break;
        }
        // A single-thread executor runs the one scan off the UI thread. shutdown right after
        // execute lets that task finish and then lets the thread end.
        ExecutorService scanExecutor = Executors.newSingleThreadExecutor();
        scanExecutor.execute(fileScanTask);
        scanExecutor.shutdown();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onFolderSelected(View view, int position) {
        // Position indexes the folders snapshot taken when the popup was built, so it matches the
        // popup's rows.
        MediaFolder folder = folders.get(position);
        String folderName = folder.getFolderName();
        // An empty folder name leaves the previous album title in place.
        if (!TextUtils.isEmpty(folderName)) {
            tvAlbumName.setText(folderName);
        }

        selectedMedia.clear();
        selectedMedia.addAll(folder.getMediaInfoList());
        adapter.setMediaList(selectedMedia);
        folderPopup.dismiss();

    }

    @OnClick({com.meldatra.flower.R.id.iv_close, com.meldatra.flower.R.id.ll_select_album, R.id.tv_next_step,
            com.meldatra.flower.R.id.tv_preview, com.meldatra.flower.R.id.ll_origin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.meldatra.flower.R.id.iv_close:
                finish();
                break;
            case com.meldatra.flower.R.id.ll_select_album:
                // Does nothing until a scan has produced a popup. Opening it flips the label and
                // arrow, and the popup's dismiss listener flips them back.
                if (showAlbum && folderPopup != null) {
                    folderPopup.showAsDropDown(dividerLine, 0, 0);
                    tvSelectAlbum.setText("轻触这里收起");
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), com.meldatra.flower.R.mipmap.ic_folder_arrow_up, null);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSelectAlbum.setCompoundDrawables(null, null, drawable, null);
                }

                break;
            case R.id.tv_next_step:
                submitSelection();
                break;
            case com.meldatra.flower.R.id.tv_preview:
                // Preview always starts at the first selected item and works on a copy of the
                // selection.
                ArrayList<MediaInfo> list = new ArrayList<>();
                list.addAll(adapter.getSelectedList());
                openImageGallery(list, 0);
                break;
            case com.meldatra.flower.R.id.ll_origin:
                // Tapping anywhere on the origin row toggles the checkbox. Its state is read only
                // when building the result intent.
                cbOrigin.setChecked(!cbOrigin.isChecked());
                break;
        }
    }


    /**
     * Receives the scan result. A null or empty folder list is ignored, which leaves the grid
     * empty and folderPopup null.
     */
    public class MediaFoldersCallback implements OnMediaLoadListener {

        @Override
        public void onFoldersLoaded(List<MediaFolder> folders) {
            if (folders == null || folders.isEmpty()) {
                return;
            }
            // runOnUiThread runs at once when already on the UI thread and posts otherwise, so the
            // view and adapter updates below work from either thread.
            runOnUiThread(() -> {
                // The first folder in the result is shown initially. Later folders are reachable
                // only through the popup.
                selectedMedia.addAll(folders.get(0).getMediaInfoList());
                adapter.setMediaList(selectedMedia);
                // Copies the list so later changes to the scanner's list do not shift the
                // positions used by onFolderSelected.
                MediaPickerActivity.this.folders = new ArrayList<>(folders);
                folderPopup = new FolderPopupWindow(MediaPickerActivity.this, MediaPickerActivity.this.folders);
                folderPopup.getAdapter().setOnImageFolderChangeListener(MediaPickerActivity.this);
                // Restores the collapsed label and down arrow on every dismiss, including the
                // dismiss called from onFolderSelected.
                folderPopup.setOnDismissListener(()->{
                    tvSelectAlbum.setText("轻触更改相册");
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), com.meldatra.flower.R.mipmap.ic_folder_arrow, null);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tvSelectAlbum.setCompoundDrawables(null, null, drawable, null);
                });

            });
        }
    }
}
