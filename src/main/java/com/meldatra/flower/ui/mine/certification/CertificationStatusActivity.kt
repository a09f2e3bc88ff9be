/*
 * Shows the user's live certification status and lets them submit a camera photo for
 * certification. On start the presenter fetches the status. A successful fetch stores it in
 * `status` and calls `updateView`, which fills the benefits section by gender and sets the submit
 * button by status. In states -1 and 2 a tap asks for storage and camera permissions and then
 * opens the camera with request code 100. The returned `camera_path` is uploaded, and the upload
 * callback commits the returned URL. A `CertificationStatusChangeEvent` on RxBus closes the
 * screen.
 */
package com.meldatra.flower.ui.mine.certification

import android.Manifest
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.meldatra.flower.R
import com.meldatra.flower.http.model.RealCertificationMedol
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.rxbus.event.CertificationStatusChangeEvent

import com.meldatra.flower.base.UpLoadingDialog
import com.meldatra.flower.util.AccountManager
import com.meldatra.flower.util.ResourceUtils
import com.meldatra.flower.utils.PermissionCallback
import com.meldatra.flower.utils.RouterUtils
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.rxbus.RxBus

import io.reactivex.functions.Consumer

/**
 * The activity is both the MVP host and its own view: presenter results arrive through the
 * overridden view callbacks below, which update fields and redraw the layout.
 */
class CertificationStatusActivity : MvpActivity<CertificationStatusView, CertificationStatusPresenter>(), CertificationStatusView {
    override fun getPresenter(): CertificationStatusPresenter {
        return CertificationStatusPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_certification_status_activity
    }

    override fun getMvpView(): CertificationStatusView {
        return this
    }

    override fun setDataSucceed() {
    }

    /**
     * Holds the URL from the most recent successful upload; it is set just before that URL is
     * committed.
     */
    private var certificationUrl: String? = null
    override fun changeActionBar() {
        mActionBar.setMode(1)
        mActionBar.setMainColor(R.color.white)
        mActionBar.setLeftIcon(R.mipmap.back_black)
        mActionBar.setTitle(R.string.certification_live)
    }

    /**
     * Triggers the status request; the answer comes back through `getCertificationLiveSucceed` or
     * `getCertificationLiveFailed`.
     */
    override fun initData() {
        mPresenter.getCertificationLive()
    }

    /**
     * Subscribes through `addDisposable`, so the subscription is tracked alongside the activity's
     * other disposables.
     */
    override fun initView() {
        subscribeCertificationStatus()
    }

    override fun setDataFailed() {
    }

    /**
     * A null model is ignored, leaving the old `status` and layout in place; otherwise the new
     * status drives a full redraw.
     */
    override fun getCertificationLiveSucceed(medol: RealCertificationMedol?) {
        if (medol != null) {
            status = medol.status
            updateView()
        }
    }

    /**
     * If the status cannot be loaded, the account state is reset and the screen closes instead of
     * showing a stale state.
     */
    override fun getCertificationLiveFailed() {
        AccountManager.reset()
        finish()
    }

    /**
     * The body runs on the UI thread, and the commit is skipped when there is no presenter; only
     * the third commit argument carries data, the URL.
     */
    override fun uploadImgSucceed(url: String?) {
        runOnUiThread {
            if (mPresenter == null) {
                return@runOnUiThread
            }
            certificationUrl = url
            mPresenter.commitCertification(null, null, url)
        }
    }

    private var uploadingDialog: UpLoadingDialog? = null

    /**
     * Each call builds a new dialog and overwrites the reference, so `hideUploadLoading` dismisses
     * only the latest one; it is not cancelable, so the user cannot close it mid-upload.
     */
    override fun showUploadLoading() {
        uploadingDialog = UpLoadingDialog(this)
        uploadingDialog!!.setCancelable(false)
        uploadingDialog!!.show()
        uploadingDialog!!.setMessage("图片上传中...")
    }

    override fun hideUploadLoading() {
        if (uploadingDialog != null) {
            uploadingDialog!!.dismiss()
        }
    }

    /**
     * Starts at -1, the state `updateView` treats as first-time certification, until the presenter
     * reports a real value.
     */
    private var status = -1
    /**
     * The gender branches share images and differ only in texts: gender 2 uses the default
     * strings, while any other value uses the `_male` variants.
     */
    private fun updateView() {
        if (AccountManager.getGender() == 2) {
            findViewById<TextView>(R.id.tv_welfare).setText(R.string.certification_live_welfare)
            findViewById<ImageView>(R.id.iv_welfare_1).setImageResource(R.mipmap.certification_goddess_welfare_1)
            findViewById<TextView>(R.id.tv_welfare_1).setText(R.string.certification_live_welfare_1)
            findViewById<ImageView>(R.id.iv_welfare_2).setImageResource(R.mipmap.certification_goddess_welfare_2)
            findViewById<TextView>(R.id.tv_welfare_2).setText(R.string.certification_live_welfare_2)
            findViewById<ImageView>(R.id.iv_welfare_3).setImageResource(R.mipmap.certification_goddess_welfare_3)
            findViewById<TextView>(R.id.tv_welfare_3).setText(R.string.certification_live_welfare_3)
        } else {
            findViewById<TextView>(R.id.tv_welfare).setText(R.string.certification_live_welfare)
            findViewById<ImageView>(R.id.iv_welfare_1).setImageResource(R.mipmap.certification_goddess_welfare_1)
            findViewById<TextView>(R.id.tv_welfare_1).setText(R.string.certification_live_welfare_1_male)
            findViewById<ImageView>(R.id.iv_welfare_2).setImageResource(R.mipmap.certification_goddess_welfare_2)
            findViewById<TextView>(R.id.tv_welfare_2).setText(R.string.certification_live_welfare_2_male)
            findViewById<ImageView>(R.id.iv_welfare_3).setImageResource(R.mipmap.certification_goddess_welfare_3)
            findViewById<TextView>(R.id.tv_welfare_3).setText(R.string.certification_live_welfare_3_male)
        }

        // Example: status 0 disables the button, shows grey text plus a content line, and installs
        // a no-op listener; a value outside -1..2 matches no branch and leaves the button as it
        // was.
        when (status) {
            -1 -> {
                findViewById<LinearLayout>(R.id.ll_commit_btn).isEnabled = true
                findViewById<LinearLayout>(R.id.ll_commit_btn).setOnClickListener { //第一次认证
                    requestCheckPhotoPermission()
                }
                findViewById<TextView>(R.id.tv_commit_btn).setText(R.string.certification_live_commit_1)
                findViewById<TextView>(R.id.tv_commit_btn).setTextColor(ResourceUtils.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_commit_btn_content).visibility = View.GONE
            }
            0 -> {
                findViewById<LinearLayout>(R.id.ll_commit_btn).isEnabled = false
                // Replaces any earlier lambda listener, so a tap does nothing even if the view
                // were re-enabled.
                findViewById<LinearLayout>(R.id.ll_commit_btn).setOnClickListener(DisabledClickListener.instance)
                findViewById<TextView>(R.id.tv_commit_btn).setText(R.string.certification_live_commit_2)
                findViewById<TextView>(R.id.tv_commit_btn).setTextColor(ResourceUtils.getColor(R.color.c858585))
                findViewById<TextView>(R.id.tv_commit_btn_content).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_commit_btn_content).setText(R.string.certification_live_content_2)
                findViewById<TextView>(R.id.tv_commit_btn_content).setTextColor(ResourceUtils.getColor(R.color.c858585))
            }
            1 -> {
                findViewById<LinearLayout>(R.id.ll_commit_btn).isEnabled = true
                findViewById<LinearLayout>(R.id.ll_commit_btn).setOnClickListener(ActiveClickListener.instance)
                // Only this branch sets a background, and the other branches never reset it.
                findViewById<LinearLayout>(R.id.ll_commit_btn).setBackgroundResource(R.drawable.shape_solid_00dcd4_2_5fc2f3_50dp_corners_bg)
                findViewById<TextView>(R.id.tv_commit_btn).setText(R.string.certification_live_commit_4)
                findViewById<TextView>(R.id.tv_commit_btn_content).setTextColor(ResourceUtils.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_commit_btn_content).visibility = View.GONE
            }
            // Works like -1 (tap leads to permission, camera, then upload) but shows button text 3
            // and a white content line.
            2 -> {
                findViewById<LinearLayout>(R.id.ll_commit_btn).isEnabled = true
                findViewById<LinearLayout>(R.id.ll_commit_btn).setOnClickListener {
                    requestCheckPhotoPermission()
                }
                findViewById<TextView>(R.id.tv_commit_btn).setText(R.string.certification_live_commit_3)
                findViewById<TextView>(R.id.tv_commit_btn_content).setTextColor(ResourceUtils.getColor(R.color.white))
                findViewById<TextView>(R.id.tv_commit_btn_content).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_commit_btn_content).setText(R.string.certification_live_content_3)
                findViewById<TextView>(R.id.tv_commit_btn_content).setTextColor(ResourceUtils.getColor(R.color.white))
            }
        }
    }

    private fun requestCheckPhotoPermission() {
        checkPhotoPermission()
    }

    /**
     * All three permissions are requested together; the camera opens only from `onGranted`, and
     * denial shows a toast asking the user to grant them and retry.
     */
    private fun checkPhotoPermission() {
        requestPermissionsThenRun(arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA), object : PermissionCallback {
            override fun onDenied() {
                ToastUtils.getInstance().show(R.string.please_give_permision_and_try_again)
            }

            override fun onGranted() {
                takePhoto()
            }
        })
    }

    private var certificationPath: String? = null

    /**
     * Uses the base class's shared loading dialog, unlike the upload dialog, which this class
     * creates itself.
     */
    override fun showCoverLoading() {
        getLoadingDialog().show()
    }

    override fun hideCoverLoading() {
        getLoadingDialog().dismiss()
    }

    private fun takePhoto() {
        // Request code 100 must match the check in `onActivityResult`, or the photo path is never
        // picked up.
        RouterUtils.startCamera(this, 100)
    }


    /**
     * Results without an Intent return early, before any request-code check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (requestCode == 100) {
            val path = data.getStringExtra("camera_path")
            // An empty or missing path skips the upload, e.g. `camera_path` absent gives null,
            // `isEmpty` is true, and nothing is sent.
            if (!TextUtils.isEmpty(path)) {
                certificationPath = data.getStringExtra("camera_path")
                // The stored path is non-null here because it passed the emptiness check; the
                // upload's result comes back through `uploadImgSucceed`.
                mPresenter.uploadImg(certificationPath!!, 8)
            }
        }
    }

    /**
     * 监听实名认证状态变更
     */
    private fun subscribeCertificationStatus() {
        // Any `CertificationStatusChangeEvent` closes the screen; its contents are not read.
        addDisposable(RxBus.getInstance().subscribe(CertificationStatusChangeEvent::class.java, Consumer<CertificationStatusChangeEvent> { finish() }))
    }

    /**
     * A stateless, do-nothing listener shared through one companion instance; `updateView`
     * installs it for status 0.
     */
    internal class DisabledClickListener : View.OnClickListener {
        override fun onClick(v: View) {}

        companion object {
            val instance = DisabledClickListener()
        }
    }

    /**
     * Also a do-nothing shared listener, installed for status 1 so a tap on the enabled button has
     * no effect.
     */
    internal class ActiveClickListener : View.OnClickListener {
        override fun onClick(v: View) {}

        companion object {
            val instance = ActiveClickListener()
        }
    }
}
