/*
 * Screen for taking one photo with a CameraTextureView and returning its file path to the caller.
 * The shutter registers imageListener on the CameraProxy and takes a picture. The listener copies
 * the image bytes into SaveBitmapTask, which decodes and saves them off the UI thread; its
 * onPostExecute then swaps the preview for the saved photo and records picturePath. Commit returns
 * that path as "camera_path" with RESULT_OK, and retake restores the live preview. A
 * CameraOccurErrorEvent on the RxBus shows a toast and closes the screen.
 */
package com.meldatra.flower.ui.tools;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meldatra.flower.R;
import com.meldatra.flower.base.BaseActivity;
import com.meldatra.flower.rxbus.event.CameraOccurErrorEvent;
import com.meldatra.flower.widget.CameraTextureView;

import com.meldatra.flower.rxbus.RxBus;
import com.meldatra.flower.helper.BitmapUtils;
import common.shared.core.util.CameraProxy;
import com.meldatra.flower.util.LogUtils;
import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.utils.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class CameraActivity extends BaseActivity {
    /**
     * Taken from the preview in initViews; the click and lifecycle methods all assume it is set.
     */
    public CameraProxy cameraProxy;
    @BindView(R.id.camera_preview)
    public CameraTextureView cameraPreview;
    @BindView(R.id.bottom_take_photo)
    public RelativeLayout bottomTakePhoto;
    @BindView(R.id.iv_sample_photo)
    public ImageView ivSamplePhoto;
    @BindView(R.id.iv_picture)
    public ImageView ivPicture;
    /**
     * Path of the last saved shot, set in onPostExecute; it stays null until a shot has been
     * saved.
     */
    public String picturePath;
    @BindView(R.id.tv_cancle)
    public TextView tvCancle;
    @BindView(R.id.tv_take_photo)
    public TextView tvTakePhoto;
    @BindView(R.id.iv_take_photo)
    public ImageView ivTakePhoto;
    @BindView(R.id.tv_commit)
    public TextView tvCommit;
    public ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            // Only plane 0 is read. Its bytes are copied into an array before image.close(),
            // because the buffer belongs to the Image.
            Image image = reader.acquireNextImage();
            ByteBuffer buffer = image.getPlanes()[0].getBuffer();
            byte[] imgData = new byte[buffer.remaining()];
            buffer.get(imgData);
            // Decoding and saving run on the task's background thread; the task holds this
            // activity only weakly.
            new SaveBitmapTask(CameraActivity.this).execute(imgData);
            image.close();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * This only shows the screen's LoadingDialog, whatever the name says; it closes with the screen.
     */
    private void initActionBar() {
        getLoadingDialog().show();
    }

    @Override
    public void initData() {
        this.mActionBar.setMode(1);
        this.mActionBar.setMainColor(R.color.transparent);
    }

    @Override
    public void initViews() {
        this.cameraProxy = this.cameraPreview.getCameraProxy();
        // Starting state: live preview, result controls hidden, shutter enabled.
        this.ivPicture.setVisibility(View.GONE);
        this.tvCommit.setVisibility(View.GONE);
        this.tvTakePhoto.setVisibility(View.GONE);
        this.ivTakePhoto.setClickable(true);
        // The subscription is added with addDisposable, and on a camera error the screen shows a
        // toast and closes.
        addDisposable(RxBus.getInstance().subscribe(CameraOccurErrorEvent.class, event -> {
            ToastUtils.getInstance().showToast(R.string.please_give_permision_and_try_again);
            finish();
        }));
        initActionBar();
    }

    @OnClick({R.id.tv_cancle, R.id.tv_take_photo, R.id.iv_take_photo, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_take_photo:
                // The shutter stays disabled while a shot is being saved, so only one capture runs
                // at a time. A failed save or a retake enables it again.
                this.ivTakePhoto.setClickable(false);
                // The listener must be registered before takePicture so that the captured image
                // reaches it.
                this.cameraProxy.setImageAvailableListener(this.imageListener);
                // If permission is denied the screen closes; when it is granted, the capture
                // itself is left to the proxy.
                this.cameraProxy.takePicture(new PermissionCallback() {
                    @Override
                    public void onDenied() {
                        CameraActivity.this.finish();
                    }

                    @Override
                    public void onGranted() {
                    }
                });
                return;
            case R.id.tv_cancle:
                finish();
                return;
            case R.id.tv_commit:
                Intent intent = new Intent();
                // The commit button is shown only after a successful save, so picturePath is set
                // whenever it can be tapped.
                intent.putExtra("camera_path", this.picturePath);
                setResult(RESULT_OK, intent);
                finish();
                return;
            case R.id.tv_take_photo:
                // Retake restores the starting layout and restarts the preview. The old
                // picturePath stays until the next save overwrites it.
                this.ivTakePhoto.setClickable(true);
                this.ivPicture.setVisibility(View.GONE);
                this.tvCommit.setVisibility(View.GONE);
                this.tvTakePhoto.setVisibility(View.GONE);
                this.tvCancle.setVisibility(View.VISIBLE);
                this.cameraPreview.setVisibility(View.VISIBLE);
                this.cameraProxy.startPreview();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume restarts the preview only while it is visible, so a screen showing a taken
        // photo keeps the camera stopped.
        this.cameraProxy.stopPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.cameraPreview.getVisibility() == View.VISIBLE) {
            this.cameraProxy.startPreview();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public static class SaveBitmapTask extends AsyncTask<byte[], Void, File> {
        /**
         * The weak reference keeps a pending task from holding a closed activity; each step
         * returns early once the reference is cleared.
         */
        public WeakReference<CameraActivity> activityRef;

        public SaveBitmapTask(CameraActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public File doInBackground(byte[]... data) {
            CameraActivity activity = this.activityRef.get();
            if (activity == null) {
                // Returning null makes onPostExecute enable the shutter again, if the activity is
                // still there.
                return null;
            }
            long currentTime = System.currentTimeMillis();
            File picture = null;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data[0], 0, data[0].length);
            if (activity.cameraProxy.isFrontCamera()) {
                LogUtils.d("BitmapFactory.decodeByteArray time: " + (System.currentTimeMillis() - currentTime));
                long currentTime2 = System.currentTimeMillis();
                // Front-camera shots go through transformBitmap and the rotation check, and each
                // step's time is logged.
                Bitmap bitmap2 = BitmapUtils.transformBitmap(bitmap, 0, true, true);
                // Keep the saved picture in portrait orientation
                if (bitmap2.getHeight() < bitmap2.getWidth()) {
                    bitmap2 = BitmapUtils.rotateBitmap(bitmap2, 90);
                }
                LogUtils.d("rotateBitmap time: " + (System.currentTimeMillis() - currentTime2));
                long currentTime3 = System.currentTimeMillis();
                picture = BitmapUtils.saveBitmap(bitmap2);
                LogUtils.d("saveBitmap time: " + (System.currentTimeMillis() - currentTime3));
                // The transformed bitmap is recycled once it has been written to the file.
                bitmap2.recycle();
            } else {
                // Back-camera shots are saved as decoded, with no transform or rotation.
                picture = BitmapUtils.saveBitmap(bitmap);
                LogUtils.d("saveBitmap time: " + (System.currentTimeMillis() - currentTime));
            }
            return picture;
        }

        @Override
        public void onPostExecute(File picture) {
            CameraActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            // A shot that could not be saved gives the shutter back for another try.
            if (picture == null) {
                activity.ivTakePhoto.setClickable(true);
                return;
            }
            // After a successful save the preview is hidden and stopped, the saved photo is shown,
            // and cancel is swapped for retake and commit.
            activity.tvCommit.setVisibility(View.VISIBLE);
            activity.cameraPreview.setVisibility(View.GONE);
            activity.cameraProxy.stopPreview();
            activity.ivPicture.setVisibility(View.VISIBLE);
            activity.tvCancle.setVisibility(View.GONE);
            activity.tvTakePhoto.setVisibility(View.VISIBLE);
            activity.ivPicture.setImageURI(Uri.fromFile(picture));
            // Stored for the commit branch of onClick.
            activity.picturePath = picture.getPath();
        }
    }
}
