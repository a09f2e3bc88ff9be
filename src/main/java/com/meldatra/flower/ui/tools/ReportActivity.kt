/*
 * Shows a report screen where the user ticks reasons from a fixed list, may write text for the
 * last reason and attaches images, then submits. initReportReason builds one CommonSelectView row
 * per entry of reasons, and the row index maps into reasonCodes. verifyCanSend re-reads those rows
 * after every tap or edit to enable the confirm button. On confirm, handler and checkMeetCall
 * upload the images in imgPathList one at a time; once all are done, sendReport builds a ReportReq
 * and hands it to the presenter.
 */
package com.meldatra.flower.ui.tools

import android.Manifest
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import app.common.core.presenter.report.ReportPresenter
import app.common.core.presenter.report.ReportView
import app.common.core.utils.FileUploader
import com.meldatra.flower.util.ImagePicker
import com.meldatra.flower.util.LogUtils
import com.meldatra.flower.utils.PermissionCallback
import com.meldatra.flower.utils.RouterUtils
import app.common.core.utils.StatusBarUtils
import app.common.core.utils.StringUtils
import com.meldatra.flower.utils.ToastUtils
import app.common.core.widget.PhotoItemDecoration
import butterknife.OnClick
import com.meldatra.flower.R
import com.meldatra.flower.http.model.MediaInfo
import com.meldatra.flower.http.request.ReportReq
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.ui.mine.PhotosGridLayoutManager
import com.meldatra.flower.widget.CommonSelectView
import kotlinx.android.synthetic.main.activity_report.*

class ReportActivity : MvpActivity<ReportView, ReportPresenter>(),ReportView, ReportPhotoAdapter.OnPhotosActionListener {
    // Required target of the report; initView calls finish when the "user_id" extra is missing or
    // empty.
    private var targetId = ""
    private var extData : String? = null
    private var reasonType = 0
    private lateinit var photosAdapter: ReportPhotoAdapter
    private var isUploadingImg = false
    // Index of the next image to upload, which is also the count of finished uploads; it only
    // moves forward on a successful upload.
    private var uploadImgInt = 0
    private val imgPathList = ArrayList<String>()
    // Refilled by collectSelectedReasons, which clears and returns this same list, so every call
    // there overwrites earlier contents.
    private var selectedReasons = ArrayList<Int>()
    // Remote URLs gathered from successful uploads, in upload order, and sent with the report.
    private val imgUrlList = ArrayList<String>()

    companion object {
        const val MSG_UPLOAD_IMG = 1
        const val MSG_UPLOAD_FAILED = 2
        val reasons = arrayOf("广告骚扰", "淫秽色情", "攻击谩骂", "虚假信息", "诈骗", "政治敏感","主播黑屏/不露脸", "其他")
        // Parallel to reasons by index, eight entries each; the last code, -1, is added by
        // sendReport rather than by collectSelectedReasons.
        val reasonCodes = arrayOf(0, 1, 2, 3, 4,5,6,-1)
    }

    override fun onAddClick() {
        checkStoragePermission()
    }

    override fun onImagesChanged(list: List<String>?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_report
    }

    override fun changeActionBar() {
        mActionBar.setMode(1)
        mActionBar.setMainColor(R.color.white)
        mActionBar.setLeftIcon(R.mipmap.back_black)
        mActionBar.setTitle(R.string.report)
    }

    override fun getMvpView(): ReportView {
        return this
    }

    override fun getPresenter(): ReportPresenter {
        return ReportPresenter()
    }

    override fun initView() {
        targetId = intent.getStringExtra("user_id") ?: ""
        extData = intent.getStringExtra("data")
        reasonType = intent.getIntExtra("type",0)
        if (TextUtils.isEmpty(targetId))
            finish()
        StatusBarUtils.setLightStatusBar(this)
        initReportReason()
        initRecyclerView()
        reason_content_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                verifyCanSend()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            // When the measured length passes 200, the text is cut back and the cursor is moved to
            // its end. setText fires this watcher again, and afterTextChanged then rechecks the
            // button.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val text = reason_content_et.text.toString()
                val length = StringUtils.getLength(text)
                if (length > 200){
                    val content = StringUtils.substring(text, 200)
                    reason_content_et.setText(content)
                    reason_content_et.setSelection(content.length)
                    ToastUtils.getInstance().show(R.string.report_too_long_toast)
                }
            }
        })
    }

    private fun choosePhoto() {
        // Caps the pick at the remaining slots, e.g. 4 images already chosen leaves maxCount 5;
        // request code 1001 is matched in onActivityResult.
        ImagePicker.with(activity).showCamera(false).multiSelect(true).enableCrop(false).maxCount(9 - imgPathList.size).confirmText("上传").mediaType(1).start(1001)
    }

    private fun collectSelectedReasons(): ArrayList<Int> {
        selectedReasons.clear()
        //选择的理由
        for (i in 0 until report_reason_item_ll.childCount) {
            val selectView = report_reason_item_ll.getChildAt(i) as CommonSelectView
            // The literal matches the last label in reasons, so the free-text reason is skipped
            // here even when selected; reasonCodes[i] relies on rows being added in reasons order.
            if (selectView.isSelected && "其他" != selectView.reportReason) {
                LogUtils.log(selectView.reportReason)
                selectedReasons.add(reasonCodes[i])
            }
        }
        return selectedReasons
    }

    @OnClick(R.id.report_confirm)
    fun confirm() {

        // Blocks repeat taps while uploading or posting; after an upload failure, verifyCanSend
        // re-enables it.
        report_confirm.isEnabled = false
        val text = reason_content_et.text.toString()
        if (StringUtils.getLength(text.trim()) > 200) {
            ToastUtils.getInstance().show(R.string.report_too_long_toast)
            return
        }
        showCoverLoading()
        // With no images the report goes out at once; otherwise the handler loop uploads them
        // first.
        if (imgPathList.isEmpty()) {
            sendReport()
        } else {
            handler.sendEmptyMessage(MSG_UPLOAD_IMG)
        }
    }
    // Uploads one image; each callback posts a message back to handler, which keeps the uploads
    // strictly one after another.
    private fun checkMeetCall(path: String) {
        isUploadingImg = true
        FileUploader.getInstance().uploadImage(path, 11, object : FileUploader.UploadCallback {

            override fun onSuccess(imgUrl: String) {
                imgUrlList.add(imgUrl)
                isUploadingImg = false
                // Moving the index only here means a failed image is retried first on the next
                // confirm, while URLs already in imgUrlList are kept.
                uploadImgInt++
                handler.sendEmptyMessage(MSG_UPLOAD_IMG)
            }

            override fun onFailed(errMsg: String) {
                isUploadingImg = false
                handler.sendEmptyMessage(MSG_UPLOAD_FAILED)
            }

            override fun onStart() {

            }

            override fun onProgress(uploadFilePercent: Int) {
            }
        })
    }

    override fun showCoverLoading() {
        loadingDialog.show()
    }

    override fun hideCoverLoading() {
        loadingDialog.dismiss()
    }

    override fun postReportSucceed() {
        RouterUtils.toReportSucceed(this)
        finish()
    }

    override fun postReportFailed() {
    }

    private fun initReportReason() {
        for (i in reasons.indices) {
            val selectView = CommonSelectView(this)
            selectView.setOnClickListener {
                // Toggling selection then rechecking lets a tap either enable or disable the
                // confirm button.
                selectView.isSelected = !selectView.isSelected
                verifyCanSend()
                // Only the last row toggles the text box and swaps its divider, so the divider
                // sits below whichever of the row or the box is the bottom item.
                if (i == reasons.size - 1) {
                    if (selectView.isSelected) {
                        reason_content_et.visibility = View.VISIBLE
                        selectView.showDivideLine(false)
                    } else {
                        reason_content_et.visibility = View.GONE
                        selectView.showDivideLine(true)
                    }
                }
            }

            // Initially only the last row shows a divider.
            selectView.showDivideLine(i == reasons.size - 1)
            selectView.setReasonText(reasons[i])
            report_reason_item_ll.addView(selectView)
        }
    }

    private fun initRecyclerView() {
        rv_photo_list.layoutManager = PhotosGridLayoutManager(this, 5)
        rv_photo_list.addItemDecoration(PhotoItemDecoration())
        // The adapter is given imgPathList itself, so onActivityResult can append to the list and
        // just call notifyDataSetChanged.
        photosAdapter = ReportPhotoAdapter(this, imgPathList)
        rv_photo_list.adapter = photosAdapter
        photosAdapter.setOnPhotosActionListener(this)
    }

    // Uploads the selected images one after another, then sends the report.
    private val handler = Handler(Handler.Callback {
        when (it.what) {
            MSG_UPLOAD_IMG -> {
                try {
                    // Example with 3 paths: indexes 0, 1 and 2 are uploaded in turn, each success
                    // posts this message again, and when uploadImgInt reaches 3 the second branch
                    // sends the report.
                    if (imgPathList.size > 0 && uploadImgInt < imgPathList.size) {
                        val imgPath = imgPathList[uploadImgInt]
                        checkMeetCall(imgPath)
                    } else if (uploadImgInt >= imgPathList.size) {
                        sendReport()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            MSG_UPLOAD_FAILED -> {
                ToastUtils.getInstance().show("上传图片失败")
                hideCoverLoading()
                verifyCanSend()
            }
        }
        // Returning false leaves the message to Handler.handleMessage as well.
        false
    })

    private fun checkStoragePermission() {
        requestPermissionsThenRun(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), object : PermissionCallback {
            override fun onDenied() {

            }

            override fun onGranted() {
                choosePhoto()
            }

        })
    }

    private fun sendReport() {
        selectedReasons = collectSelectedReasons()
        // The last row is the free-text reason; its code -1 and trimmed text are only sent when it
        // is selected, otherwise the content is an empty string.
        val reasonContent = if ((report_reason_item_ll.getChildAt(report_reason_item_ll.childCount - 1) as CommonSelectView).isSelected) {
            selectedReasons.add(-1)
            reason_content_et.text.toString().trim()
        } else {
            ""
        }
        val report = ReportReq(reasonType, reasonContent, selectedReasons, targetId, imgUrlList,extData)
        mPresenter.postReport(report)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (requestCode == 1001) {
            // Bails out when the picker returns no list or an empty one, so imgPathList only grows
            // with real picks.
            if (data.getParcelableArrayListExtra<MediaInfo>("selectedlist") == null || data.getParcelableArrayListExtra<MediaInfo>("selectedlist").size <= 0) {
                return
            }
            val mediaInfos = data.getParcelableArrayListExtra<MediaInfo>("selectedlist")
            for (info in mediaInfos) {
                imgPathList.add(info.path)
            }
            photosAdapter.notifyDataSetChanged()
        }
    }

    // The "other" reason (last item) needs some text; any other selection is enough on its own.
    private fun verifyCanSend() {
        val content = reason_content_et.text.toString()
        val startStr = content.trim()
        val view = report_reason_item_ll.getChildAt(report_reason_item_ll.childCount - 1) as CommonSelectView
        // Example: with the last row selected and only spaces typed, the trimmed text is empty and
        // the button stays off; with the last row unselected, any other ticked row enables it.
        report_confirm.isEnabled = (view.isSelected && !TextUtils.isEmpty(startStr)) || (!view.isSelected && collectSelectedReasons().isNotEmpty())
    }

}
