/*
 * Shows the result of trying to grab a red envelope, from a ReceiveRedModel passed as a Gson JSON
 * string in the "json" intent extra. initView parses that model before it touches any view, then
 * fills the outcome header, the owner's avatar and name, the message, the counts and a list of
 * receivers through ReceiveRedUserAdapter.
 */
package com.meldatra.flower.ui.message.family

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.meldatra.flower.R
import com.meldatra.flower.adapter.message.family.ReceiveRedUserAdapter
import com.meldatra.flower.base.BaseActivity
import com.meldatra.flower.http.model.ReceiveRedModel
import com.meldatra.flower.widget.UserIconView

class ReceiveRedResultActivity : BaseActivity() {
    /**
     * Assigned only in initView, so any read before initView runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var data:ReceiveRedModel
    override fun changeActionBar() {
        mActionBar.setMode(1)
        mActionBar.setMainColor(R.color.transparent)
        mActionBar.setLeftIcon(R.mipmap.back_white)
        mActionBar.setTitle("")
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        val json = intent.getStringExtra("json")
        data = Gson().fromJson(json,ReceiveRedModel::class.java)
        // A failed grab puts the failure text in tv_red_type and hides the amount. A successful
        // grab shows the received value, and tv_red_type becomes the currency label: currencyType
        // 0 gives diamonds and any other value gives pollen.
        if (!data.isGrabRed) {
            findViewById<TextView>(R.id.tv_red_type).text="很遗憾，未能抢到红包！"
            findViewById<TextView>(R.id.tv_receive_num).visibility= View.GONE
        } else {
            findViewById<TextView>(R.id.tv_receive_num).run {
                text = data.receivedValue.toString()
                visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.tv_red_type).text = if (data.currencyType == 0) {
                "钻石"
            } else {
                "花粉"
            }
        }
        findViewById<UserIconView>(R.id.iv_avatar).setUserIcon(data.ownerAvatar)
        findViewById<TextView>(R.id.tv_name).text = "${data.ownerNickname}的红包"
        findViewById<TextView>(R.id.tv_content).text=data.content
        // For example, num 10 and receivedNum 3 produce "10个红包，3人领取".
        findViewById<TextView>(R.id.tv_detail).text = "${data.num}个红包，${data.receivedNum}人领取"
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = ReceiveRedUserAdapter(this,data.receiveRedUserVos)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_receive_red_result
    }

}
