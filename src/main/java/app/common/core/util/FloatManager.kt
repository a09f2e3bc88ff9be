/*
 * Keeps one overlay window for the whole app through a single shared instance: show is the user's
 * toggle, showFloat builds the window with a waiting label, and the showXxxFloat calls put the
 * window up if needed and change its text. holder and label are set and cleared together, so
 * whether the float shows is read from holder alone. Nothing appears without the overlay
 * permission; then showFloat does nothing and the text calls have no effect.
 */
package app.common.core.util

import android.app.Activity
import android.graphics.Color
import android.graphics.PixelFormat
import android.provider.Settings
import android.view.Gravity
import android.view.WindowManager
import android.widget.TextView
import com.meldatra.flower.App
import com.meldatra.flower.R
import com.meldatra.flower.util.SpUtils
import com.meldatra.flower.utils.RouterUtils
import com.meldatra.flower.widget.FloatViewHolder
import core.common.base.utils.ForegroundGuard

/**
 * The window floating over other apps while the app takes calls: it says whether the user is
 * waiting, called or in a call, can be dragged (its place is kept), and a tap opens the app.
 */
class FloatManager private constructor() {
    private var holder: FloatViewHolder? = null
    private var label: TextView? = null

    companion object {
        private val instance = FloatManager()

        fun getInstance(): FloatManager = instance
    }

    fun isShowing(): Boolean = holder != null

    /** The user's switch: without the overlay permission it is asked for, else the float toggles. */
    fun show(activity: Activity) {
        when {
            // The permission check comes first, so a toggle without it asks for the permission
            // instead of showing anything.
            !Settings.canDrawOverlays(activity) -> ForegroundGuard.getInstance().requestFloatPermission(activity)
            isShowing() -> hideFloat()
            else -> showFloat()
        }
    }

    fun showFloat() {
        val app = App.getInstance()
        // Returning when a window exists keeps a second one from being added; showState relies on
        // this to reuse the current window.
        if (holder != null || !Settings.canDrawOverlays(app)) return
        val text = TextView(app)
        text.setTextColor(Color.WHITE)
        text.setBackgroundColor(Color.argb(200, 255, 94, 140))
        text.setPadding(24, 16, 24, 16)
        text.setText(R.string.float_waiting)
        val view = FloatViewHolder(app)
        view.addView(text)
        view.setOnMoveHolderClickListener { RouterUtils.openMain(app, false, true) }
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT
        )
        // With top-start gravity, x and y are pixel offsets from the screen's top-left corner.
        params.gravity = Gravity.TOP or Gravity.START
        // The starting place comes from stored values: x 0 and y 300 when none are stored.
        params.x = SpUtils.getInstance().getInt("FLOAT_VIEW_X", 0)
        params.y = SpUtils.getInstance().getInt("FLOAT_VIEW_Y", 300)
        view.windowManager.addView(view, params)
        holder = view
        label = text
    }

    fun hideFloat() {
        // The fields are cleared even when nothing was shown, so a later showFloat builds a fresh
        // view.
        holder?.let { it.windowManager.removeView(it) }
        holder = null
        label = null
    }

    fun showAudioFloat(data: String?) = showState(R.string.float_audio_call)

    fun showVideoFloat(data: String?) = showState(R.string.float_video_call)

    fun showOrderFloat(data: String?) = showState(R.string.float_order)

    fun removeCallingState() = label?.setText(R.string.float_waiting)

    /**
     * Without the permission showFloat returns early, label stays null and the new text is not
     * set.
     */
    private fun showState(text: Int) {
        showFloat()
        label?.setText(text)
    }
}
