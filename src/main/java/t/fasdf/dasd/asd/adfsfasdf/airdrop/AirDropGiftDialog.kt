/*
 * Shows one AirDrop reward's image, name and tip in a full-size dialog that back, an outside touch
 * or the close button can dismiss. setAirDrop must be called before show, because airDrop is
 * lateinit and show binds it immediately. setData only defers to BaseDialog.
 */
package t.fasdf.dasd.asd.adfsfasdf.airdrop

import airdropmvp.AirDropView

import presenter.ImageLoader

import util.ViewUtils

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.braletia.shape.AnsenTextView
import com.app.model.protocol.AirDropListP
import com.app.model.protocol.bean.AirDrop
import com.app.svga.SVGAImageView

import java.util.Locale

import dialog.BaseDialog

class AirDropGiftDialog(context: Context) : BaseDialog(context, width = -1, height = -1), AirDropView {

    private lateinit var airDrop: AirDrop
    /**
     * Built with the generic gift default icon, unlike the airdrop icon used by AirDropDialog.
     */
    private var imageLoader: ImageLoader = ImageLoader(R.mipmap.icon_gift_default)

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_air_drop_gift
    }

    /**
     * 显示内容
     */
    override fun setData(obj: AirDropListP) {
        super.setData(obj)
    }

    override fun initView() {
        super.initView()
    }

    override fun initListener() {
        super.initListener()
        bindClick(findViewById(R.id.iv_close), closeListener)
    }

    fun setAirDrop(airDrop: AirDrop) {
        this.airDrop = airDrop
    }

    override fun show() {
        super.show()
        loadGiftImage(findViewById(R.id.iv_gift), airDrop)
        findViewById<TextView>(R.id.tv_title).text = airDrop.name
        bindRewardTip(findViewById(R.id.tv_tip), airDrop)
    }


    /**
     * Unlike AirDropDialog, this leaves the view's visibility alone. An empty image_url loads
     * nothing, a URL containing .svga in any letter case goes to Wv35, and any other URL goes to
     * imageLoader.
     */
    private fun loadGiftImage(ivView: SVGAImageView, drop: AirDrop) {
        val url = drop.image_url
        if (!TextUtils.isEmpty(url)) {
            if (url!!.lowercase(Locale.getDefault()).contains(".svga")) {
                ivView.Wv35(url)
            } else {
                imageLoader.load(url, ivView)
            }
        }
    }


    private fun bindRewardTip(textView: AnsenTextView, coupon: AirDrop) {
        // Hidden only when both fields are empty. A non-empty bgcolor must parse with
        // Color.parseColor.
        if (coupon.bgcolor.isNullOrEmpty() && coupon.reward_text.isNullOrEmpty()) {
            ViewUtils.gone(textView)
        } else {
            ViewUtils.visible(textView)
            // Only a non-empty bgcolor is parsed, so a tip with text alone keeps its existing
            // solid colour.
            coupon.bgcolor?.takeIf { it.isNotEmpty() }?.let { textView.setSolidColor(Color.parseColor(it)) }
            textView.text = coupon.reward_text
        }
    }


    private val closeListener = View.OnClickListener { v ->
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
        }
    }
}
