/*
 * Runs the live certification as three uploads through CertificationStatusPresenter.uploadImg: the
 * chosen avatar, a chat cover when the account's gender is 2, and the camera photo. Each picker or
 * camera start carries a request code. onActivityResult stores that code in uploading before the
 * upload begins, so uploadImgSucceed knows whether the returned URL is the avatar, the cover or
 * the photo. The photo's URL triggers commitCertification with all three URLs, and a successful
 * commit opens the real-certification screen and closes this one. Both pickers and the camera
 * first request permissions and toast when they are denied.
 */
package com.meldatra.flower.ui.mine.certification;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meldatra.flower.R;
import com.meldatra.flower.base.UpLoadingDialog;
import com.meldatra.flower.helper.BitmapUtils;
import com.meldatra.flower.http.model.RealCertificationMedol;
import com.meldatra.flower.mvp.MvpActivity;
import com.meldatra.flower.util.AccountManager;
import com.meldatra.flower.util.ImageLoader;
import com.meldatra.flower.util.ImagePicker;
import com.meldatra.flower.utils.PermissionCallback;
import com.meldatra.flower.utils.RouterUtils;
import com.meldatra.flower.utils.ToastUtils;

import java.io.File;

/**
 * 真人认证: the user picks the avatar (and a woman her chat cover) to show once certified, then takes
 * the live photo; the three are committed for review and the status screen shows the review.
 */
public class CertificationLiveActivity extends MvpActivity<CertificationStatusView, CertificationStatusPresenter>
        implements CertificationStatusView {
    /**
     * The request codes also serve as the values stored in uploading.
     */
    private static final int PICK_AVATAR = 101;
    private static final int PICK_COVER = 102;
    private static final int TAKE_PHOTO = 100;

    /**
     * URLs of the finished avatar and cover uploads; each stays null until its upload succeeds,
     * and takeCertificationPhoto checks them.
     */
    public String avatarUrl;
    public String coverUrl;
    /** Which upload is under way: one of the request codes. */
    public int uploading;
    /**
     * A new dialog is created on each showUploadLoading, and hideUploadLoading dismisses the most
     * recent one.
     */
    public UpLoadingDialog uploadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_certification_live;
    }

    @NonNull
    @Override
    public CertificationStatusPresenter createPresenter() {
        return new CertificationStatusPresenter();
    }

    @Override
    public CertificationStatusView initActionBar() {
        return this;
    }

    @Override
    public void initData() {
        mActionBar.setMode(1);
        mActionBar.setMainColor(R.color.white);
        mActionBar.setLeftIcon(R.mipmap.back_black);
        mActionBar.setTitle(R.string.certification_live);
        // Gender 2 shows the chat cover picker; the same test in takeCertificationPhoto makes the
        // cover required.
        findViewById(R.id.ll_chat_cover_holder).setVisibility(AccountManager.getGender() == 2 ? View.VISIBLE : View.GONE);
    }

    public void selectAvatar() {
        pick(PICK_AVATAR, true);
    }

    public void selectCover() {
        pick(PICK_COVER, false);
    }

    /**
     * square is passed to squareCrop: true for the avatar, false for the cover. One cropped
     * picture is picked, with the camera offered, and the request code comes back in
     * onActivityResult.
     */
    private void pick(int requestCode, boolean square) {
        requestPermissionsThenRun(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public void onDenied() {
                        ToastUtils.getInstance().show(R.string.please_give_permision_and_try_again);
                    }

                    @Override
                    public void onGranted() {
                        ImagePicker.with(getActivity()).showCamera(true).crop(true).maxCount(1).squareCrop(square)
                                .setMode(1).start(requestCode);
                    }
                });
    }

    /** The live photo, once the avatar (and a woman's chat cover) are uploaded. */
    public void takeCertificationPhoto() {
        // && binds tighter than ||, so a missing avatar always blocks, while a missing cover
        // blocks only at gender 2.
        if (TextUtils.isEmpty(avatarUrl) || AccountManager.getGender() == 2 && TextUtils.isEmpty(coverUrl)) {
            ToastUtils.getInstance().show(R.string.certification_live_pick_first);
            return;
        }
        requestPermissionsThenRun(new String[]{Manifest.permission.CAMERA}, new PermissionCallback() {
            @Override
            public void onDenied() {
                ToastUtils.getInstance().show(R.string.please_give_permision_and_try_again);
            }

            @Override
            public void onGranted() {
                RouterUtils.startCamera(getActivity(), TAKE_PHOTO);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera's result is read from its camera_path extra, and picker results are resolved
        // by BitmapUtils; an empty path, such as a null camera intent, returns before uploading
        // changes.
        String path = requestCode == TAKE_PHOTO
                ? data == null ? null : data.getStringExtra("camera_path")
                : BitmapUtils.getResultImagePath(this, resultCode, data);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Set before the upload starts so uploadImgSucceed can route the URL; the URL goes
        // wherever the most recently set code points.
        uploading = requestCode;
        if (requestCode == PICK_AVATAR) {
            // The preview shows the local file at once, before its upload finishes.
            ImageLoader.loadImage(this, (ImageView) findViewById(R.id.iv_avatar), new File(path));
            presenter.uploadImg(path, 2);
        } else if (requestCode == PICK_COVER) {
            ImageLoader.loadImage(this, (ImageView) findViewById(R.id.iv_chat_cover), new File(path));
            presenter.uploadImg(path, 4);
        } else if (requestCode == TAKE_PHOTO) {
            presenter.uploadImg(path, 8);
        }
    }

    @Override
    public void uploadImgSucceed(String url) {
        // Example: after the avatar upload, uploading is 101, so the URL is stored in avatarUrl.
        // After the camera, 100 falls through to the else branch and commits with the stored
        // avatar and cover, where the cover is null for accounts whose gender is not 2.
        if (uploading == PICK_AVATAR) {
            avatarUrl = url;
        } else if (uploading == PICK_COVER) {
            coverUrl = url;
        } else {
            presenter.commitCertification(avatarUrl, coverUrl, url);
        }
    }

    @Override
    public void setDataSucceed() {
        // Opens the real-certification screen and closes this one once the commit succeeds.
        RouterUtils.openRealCertification(this);
        finish();
    }

    /**
     * Empty: the presenter has already toasted the error, and the user stays on this screen.
     */
    @Override
    public void setDataFailed() {
    }

    /**
     * No code here calls getCertificationLive, so its two callbacks stay empty.
     */
    @Override
    public void getCertificationLiveSucceed(RealCertificationMedol medol) {
    }

    @Override
    public void getCertificationLiveFailed() {
    }

    @Override
    public void showUploadLoading() {
        // The dialog is not cancellable, so it cannot be dismissed by the user while the picture
        // uploads; the message is set after show.
        uploadingDialog = new UpLoadingDialog(this);
        uploadingDialog.setCancelable(false);
        uploadingDialog.show();
        uploadingDialog.setMessage("图片上传中...");
    }

    @Override
    public void hideUploadLoading() {
        if (uploadingDialog != null) {
            uploadingDialog.dismiss();
        }
    }

    @Override
    public void showCoverLoading() {
        getLoadingDialog().show();
    }

    @Override
    public void hideCoverLoading() {
        getLoadingDialog().dismiss();
    }
}
