/*
 * Dialog-style screen for sending a family red envelope in diamonds or pollen, chosen by the
 * "type" extra. initView reads the extras, shows the user's balance in the chosen currency and
 * adds watchers that clear a lone "0". Tapping send checks the value, then the count, against that
 * balance and the user setting limits. The first check that fails shows a toast and stops. A form
 * that passes becomes a FamilyRedEnvelopeReq. Success posts LocalUserInfoUpdatedEvent, and either
 * result closes the screen.
 */
package com.meldatra.flower.ui.message.family

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.meldatra.flower.R
import com.meldatra.flower.base.BaseActivity
import com.meldatra.flower.http.request.FamilyRedEnvelopeReq
import com.meldatra.flower.rxbus.event.LocalUserInfoUpdatedEvent
import com.meldatra.flower.http.ApiException
import lib.app.core.http.ApiObserver
import e.y.a.g.ApiTransformer
import lib.app.core.http.HttpClient
import com.meldatra.flower.rxbus.RxBus
import com.meldatra.flower.util.AccountManager
import com.meldatra.flower.utils.ToastUtils
import com.meldatra.flower.utils.TextInputUtils
import lib.app.core.widget.SafeClickListener
import com.meldatra.flower.util.im.SimpleTextWatcher
import com.meldatra.flower.http.model.HttpBaseModel

class SendRedEvenlopeActivity : BaseActivity() {
    /**
     * Listener that does nothing, used so a view consumes its own clicks.
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
    }

    /**
     * 0 selects diamonds. Any other value is handled as pollen for the labels, balance and limits.
     * It defaults to 0 when the extra is absent.
     */
    private var currencyType = 0
    /**
     * Defaults to 0 when the "family_id" extra is absent and is sent in the request unchanged.
     */
    private var familyId = 0

    override fun initView() {
        currencyType = intent.getIntExtra("type", 0)
        familyId = intent.getIntExtra("family_id", 0)
        findViewById<FrameLayout>(R.id.fl_dialog).setOnClickListener {
            finish()
        }
        // ll_holder takes its own clicks, unlike fl_dialog, where a tap finishes the screen.
        findViewById<LinearLayout>(R.id.ll_holder).setOnClickListener(NoOpClickListener)
        findViewById<TextView>(R.id.tv_red_envelope_type).text =
            if (currencyType == 0) "钻石" else "花粉"
        // The balance is read once here and captured by the send handler, so later checks compare
        // against this snapshot and not a fresh value.
        var diamondsNum: Long
        if (currencyType == 0) {
            AccountManager.getLoginUser().run {
                diamondsNum = this.diamondsNum
            }
        }else{
            AccountManager.getLoginUser().run {
                diamondsNum = this.powerNum
            }
        }
        findViewById<TextView>(R.id.tv_type_left).text = "剩余${diamondsNum}"
        // 将输入框禁止不能输入以0开头的的数字
        findViewById<EditText>(R.id.et_input_value).addTextChangedListener(object:SimpleTextWatcher(){
            // Only the exact text "0" is cleared. setText("") fires this watcher again, but empty
            // text does not match, so the loop stops.
            override fun afterTextChanged(s: Editable) {
                if("0" == s.toString()) findViewById<EditText>(R.id.et_input_value).setText("")
            }
        })
        findViewById<EditText>(R.id.et_input_num).addTextChangedListener(object:SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable) {
                if("0" == s.toString()) findViewById<EditText>(R.id.et_input_num).setText("")
            }
        })
        TextInputUtils.filterEmoji(findViewById(R.id.et_input_content))
        findViewById<TextView>(R.id.tv_send).setOnClickListener(object : SafeClickListener() {
            @SuppressLint("CheckResult")
            override fun onSafeClick(v: View) {
                // The settings are fetched on each tap, so the limits are those current at send
                // time.
                val settingInfo = AccountManager.getUserSettingInfo()
                // 1.校验红包价值
                val priceStr = findViewById<EditText>(R.id.et_input_value).text.toString()
                if(TextUtils.isEmpty(priceStr)){
                    ToastUtils.getInstance().show("请输入红包价值")
                    return
                }
                // This runs only after the empty check, which keeps toLong from being called on ""
                // and throwing NumberFormatException.
                val price = findViewById<EditText>(R.id.et_input_value).text.toString().toLong()
                if(price == 0L){
                    ToastUtils.getInstance().show("请输入红包价值")
                    return
                }
                // For example, a balance of 100 with a value of 150 shows the "不足" toast and
                // stops.
                if(price>diamondsNum){
                    ToastUtils.getInstance().show("当前${if (currencyType==0)"钻石" else "花粉"}不足")
                    return
                }
                // 校验红包价值是否在设置的范围内
                if(currencyType==0) {
                    if(price<settingInfo.redEnvelopeLeastDiamonds) {
                        ToastUtils.getInstance().show("钻石红包最少${settingInfo.redEnvelopeLeastDiamonds}个")
                        return
                    }
                    if(price>settingInfo.redEnvelopeMostDiamonds){
                        ToastUtils.getInstance().show("钻石红包最多${settingInfo.redEnvelopeMostDiamonds}个")
                        return
                    }
                }else{
                    if(price<settingInfo.redEnvelopeLeastPollen) {
                        ToastUtils.getInstance().show("花粉红包最少${settingInfo.redEnvelopeLeastPollen}个")
                        return
                    }
                    if(price>settingInfo.redEnvelopeMostPollen){
                        ToastUtils.getInstance().show("花粉红包最多${settingInfo.redEnvelopeMostPollen}个")
                        return
                    }
                }
                // 2.红包个数
                val numStr = findViewById<EditText>(R.id.et_input_num).text.toString()
                if(TextUtils.isEmpty(numStr)){
                    ToastUtils.getInstance().show("请输入红包个数")
                    return
                }
                val num = findViewById<EditText>(R.id.et_input_num).text.toString().toInt()
                if(num == 0){
                    ToastUtils.getInstance().show("请输入红包个数")
                    return
                }
                // Each envelope must hold at least one unit. A value of 5 with 6 envelopes is
                // rejected, and a value of 5 with 5 envelopes passes.
                if(num>price){
                    ToastUtils.getInstance().show("红包个数不能大于红包价值")

                    return
                }
                if(num<settingInfo.redEnvelopeLeastNumber) {
                    ToastUtils.getInstance().show("红包个数最少${settingInfo.redEnvelopeLeastNumber}个")
                    return
                }
                if(num>settingInfo.redEnvelopeMostNumber){
                    ToastUtils.getInstance().show("红包个数最多${settingInfo.redEnvelopeMostNumber}个")
                    return
                }
                var content = findViewById<EditText>(R.id.et_input_content).text.toString()
                // An empty message falls back to the default blessing, so the request always
                // carries content.
                if(TextUtils.isEmpty(content)){
                    content = "恭喜发财，大吉大利。"
                }
                val req = FamilyRedEnvelopeReq(familyId, currencyType, price, num, content)
                // Shown before the request and dismissed in both callbacks.
                loadingDialog.show()
                ApiTransformer.transform(HttpClient.getInstance().request(req))
                    .subscribe(object:ApiObserver<HttpBaseModel<Any>>(){
                        override fun onSuccess(model: HttpBaseModel<Any>) {
                            loadingDialog.dismiss()
                            // Lets subscribers refresh locally held user info, such as the balance
                            // this send changed.
                            RxBus.getInstance().post(LocalUserInfoUpdatedEvent())
                            finish()
                        }

                        // A failure also closes the screen after showing the server message, so
                        // the user must reopen it to try again.
                        override fun onError(e: ApiException) {
                            ToastUtils.getInstance().show(e.getErrorMessage())
                            loadingDialog.dismiss()
                            finish()
                        }

                    })
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_red_evenlope_send
    }
}
