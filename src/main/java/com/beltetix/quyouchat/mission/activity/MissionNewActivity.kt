/*
 * Runs the video or voice quick-match waiting screen. onCreate reads the isVideo extra to choose
 * the title, tip text, tip width and Lottie animation, and starts both a dot animation on the tip
 * and a 60-second timeout that shows a toast and finishes. Each onResume starts looping background
 * music and posts a match request. Each onPause releases the music, cancels any pending dialog and
 * sends a leave request, unless setSkipLeaveRequest was called. A -10008 result schedules
 * MatchDialog after 3 seconds. That happens only while dialogPending is true, and showing the
 * dialog clears the flag. A PaySuccessEvent, and onDestroy, dismiss the dialog if it is showing.
 */
package com.beltetix.quyouchat.mission.activity

import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.beltetix.quyouchat.IdRes
import com.beltetix.quyouchat.LayoutRes
import com.beltetix.quyouchat.RawRes
import com.beltetix.quyouchat.StringRes
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity
import com.beltetix.quyouchat.bean.event.PaySuccessEvent
import com.beltetix.quyouchat.core.api.ApiUrls
import com.beltetix.quyouchat.core.http.HttpClient
import com.beltetix.quyouchat.core.session.AppSession
import com.beltetix.quyouchat.image.CommonUtils
import com.beltetix.quyouchat.match.dialog.MatchDialog
import com.beltetix.quyouchat.util.DensityUtil
import com.mt.http.net.HttpBaseResponse
import com.mt.http.net.HttpCallback
import com.tendcloud.dot.DotOnclickListener
import java.io.IOException
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 速配
 */
class MissionNewActivity : BaseActivity() {

    /**
     * Created fresh in onCreate; cancelled in onDestroy and in its own onFinish.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Nothing shown resets this flag, so once set, every later onPause skips the leave request.
     */
    private var skipLeaveRequest = false
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Base tip text for the chosen mode; the dot animation restores it on every fourth tick.
     */
    private var contentText: String? = null
    private var dotCount = 0
    /**
     * Converted to 60000 ms for the countdown.
     */
    private val timeoutSeconds = 60

    fun setSkipLeaveRequest() {
        skipLeaveRequest = true
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun postTipsAnimation() {
        // Posted on the tip view itself, so onDestroy removes the task from the same view.
        findViewById<TextView>(IdRes.mission_content_tips).postDelayed(tipsAnimTask, 500)
    }

    private fun sendMissionRequest(isVideoMatch: Boolean) {
        val params = CommonUtils.commonParams()
        // The video mode sends type 4; the voice mode sends type 3.
        val type = if (isVideoMatch) "4" else "3"
        params["type"] = type
        HttpClient.post(
            ApiUrls.fullUrl("/social/mission/ask"),
            params,
            object : HttpCallback<HttpBaseResponse>(HttpBaseResponse::class.java) {
                override fun onSuccess(response: HttpBaseResponse) {
                    // A result of 1 does nothing. -10008 may schedule the dialog, and any other
                    // result shows the server message as a toast.
                    if (response.result != 1) {
                        if (response.result == -10008) {
                            // The 3-second delay is scheduled only if no dialog has been shown yet
                            // and the activity is not finishing or destroyed.
                            if (dialogPending && !isFinishing && !isDestroyed) {
                                handler.postDelayed(showDialogTask, 3000)
                            }
                        } else {
                            CommonUtils.showToast(response.msg)
                        }
                    }
                }

                override fun onFailure(throwable: Throwable) {
                    super.onFailure(throwable)
                    CommonUtils.showToast(getString(StringRes.fail_to_net))
                }
            })
    }

    /**
     * 是否是视频匹配
     */
    private fun isVideoMatch(): Boolean {
        // A missing extra counts as video mode.
        return intent.getBooleanExtra("isVideo", true)
    }

    /**
     * 离开速配
     */
    private fun sendLeaveRequest() {
        val params = CommonUtils.commonParams()
        HttpClient.post(
            ApiUrls.fullUrl("/social/mission/leave"),
            params,
            object : HttpCallback<HttpBaseResponse>(HttpBaseResponse::class.java) {
                // The response to the leave request is ignored.
                override fun onSuccess(response: HttpBaseResponse) {

                }
            })
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    private val handler: Handler = Handler()
    /**
     * Cleared by showMatchDialog, after which further -10008 results schedule nothing.
     */
    private var dialogPending = true

    private val showDialogTask = object : Runnable {

        override fun run() {
            showMatchDialog()
        }
    }

    /**
     * Built on first access, which may also come from the isShowing checks in onDestroy or
     * onPaySuccess.
     */
    private val matchDialog: MatchDialog by lazy {
        MatchDialog(this, null, true)
    }

    private val tipsAnimTask = object : Runnable {
        override fun run() {
            updateTipsText()
        }
    }

    private fun updateTipsText() {
        // The cycle starts from the base text. Ticks 1, 2 and 3 each append a dot, and tick 4
        // restores the base text. Each tick reschedules itself after 500 ms, so a full cycle takes
        // 2 seconds.
        dotCount++
        if (dotCount % 4 == 0) {
            findViewById<TextView>(IdRes.mission_content_tips).text = contentText
        } else {
            findViewById<TextView>(IdRes.mission_content_tips).append(".")
        }
        postTipsAnimation()
    }

    private fun showMatchDialog() {
        matchDialog.show()
        // Cleared after show, so later -10008 results do not stack another dialog.
        dialogPending = false
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_mission_new)
        findViewById<ImageView>(IdRes.mission_back).setOnClickListener(DotOnclickListener.getDotOnclickListener {
            onBackClick(
                it
            )
        })

        // The mode sets the tip view's fixed width: 220 dp for video and 170 dp for voice.
        var width: Int = 0
        if (isVideoMatch()) {
            width = DensityUtil.dp2px(220f)
            contentText = "正在偶遇一个有趣的灵魂"
            findViewById<TextView>(IdRes.mission_content_tips).text = contentText
            findViewById<TextView>(IdRes.mission_title).text = "视频速配"
            findViewById<LottieAnimationView>(IdRes.mission_lottie).setAnimation("lottie/match/mission_video_match.json")
        } else {
            contentText = "你的缘分正在路上"
            width = DensityUtil.dp2px(170f)
            findViewById<TextView>(IdRes.mission_content_tips).text = contentText
            findViewById<TextView>(IdRes.mission_title).text = "语音速配"
            findViewById<LottieAnimationView>(IdRes.mission_lottie).setAnimation("lottie/match/mission_audio_match.json")
        }
        // 设置宽度
        val layoutParams =
            findViewById<TextView>(IdRes.mission_content_tips).layoutParams
        layoutParams.width = width
        findViewById<TextView>(IdRes.mission_content_tips).layoutParams = layoutParams
        // 动态显示文字
        postTipsAnimation()
        // 超时倒计时
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer = null
        }
        // Runs for 60000 ms with 1000 ms ticks; onTick is empty, so only onFinish has an effect.
        countDownTimer = object : CountDownTimer((timeoutSeconds * 1000).toLong(), 1000) {
            override fun onFinish() {
                // A sex value of 2 picks the first toast; any other value, including unset, picks
                // the second.
                if (AppSession.getInstance().sex == 2) {
                    CommonUtils.showToast("当前暂无合适的男生，请稍后再试")
                } else {
                    CommonUtils.showToast("当前暂无合适的女生，请稍后再试")
                }
                finish()
                // At this point the timer has already finished, and it is nulled so that onDestroy
                // finds nothing left to cancel.
                if (countDownTimer != null) {
                    countDownTimer?.cancel()
                    countDownTimer = null
                }
            }

            override fun onTick(millisUntilFinished: Long) {

            }
        }
        (countDownTimer as CountDownTimer).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending dot task and dialog task are removed so neither runs after destruction.
        findViewById<TextView>(IdRes.mission_content_tips).removeCallbacks(tipsAnimTask)
        handler.removeCallbacks(showDialogTask)
        if (matchDialog.isShowing) {
            matchDialog.dismiss()
        }
        if (countDownTimer != null) {
            countDownTimer?.cancel()
        }
    }

    override fun onPause() {
        super.onPause()
        //停止背景音乐
        if (mediaPlayer != null) {
            mediaPlayer?.release()
        }
        mediaPlayer = null

        // The leave request is sent on every pause, not only when the activity is finishing.
        if (!skipLeaveRequest) {
            sendLeaveRequest()
        }
        // Any dialog still pending is cancelled on pause; the request sent in the next onResume
        // may schedule it again.
        handler.removeCallbacks(showDialogTask)
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread, because the dialog is touched here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccess(paySuccessEvent: PaySuccessEvent) {
        if (matchDialog.isShowing) {
            matchDialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        //背景音乐
        mediaPlayer = MediaPlayer()
        // The descriptor is closed only after setDataSource and prepare both succeed.
        val descriptor = resources.openRawResourceFd(RawRes.mission_music)
        try {
            mediaPlayer?.setDataSource(
                descriptor.fileDescriptor,
                descriptor.startOffset, descriptor.length
            )
            mediaPlayer?.prepare()
            descriptor.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Looping and start run even if the try block threw, since the calls go through the
        // nullable mediaPlayer.
        mediaPlayer?.isLooping = true
        mediaPlayer?.start()

        // A new match request is posted on every resume, using the mode from the intent extra.
        sendMissionRequest(isVideoMatch())
    }
}
