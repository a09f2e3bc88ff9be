/*
 * Screen for choosing a greeting to send to the user whose id arrives in the "touid" extra. It
 * shows two lists: the user's own greetings and recommended ones. Both lists are refilled from the
 * server's auto-reply library on every onResume. Tapping an entry hands its id to
 * AutoReplyManager.sendGreet, and the screen finishes from that call's callback. The title bar's
 * cancel button closes the screen, and its confirm button opens QycGreetActivity. Both adapters
 * are created in onCreate, so they exist before any request callback writes to them.
 */
package com.beltetix.quyouchat.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.beltetix.quyouchat.R
import com.beltetix.quyouchat.autoreply.AutoReplyManager
import com.beltetix.quyouchat.base.ui.acitivity.BaseActivity
import com.beltetix.quyouchat.bean.AutoReply
import com.beltetix.quyouchat.bean.GreetLibraryResponse
import com.beltetix.quyouchat.greet.adapter.GreetAdapter
import com.beltetix.quyouchat.core.api.ApiUrls
import com.beltetix.quyouchat.core.http.HttpClient
import com.mt.http.net.HttpBaseResponse
import com.mt.http.net.HttpCallback
import com.tendcloud.dot.DotOnclickListener

class QuickGreetActivity : BaseActivity() {

    protected lateinit var recommendAdapter:GreetAdapter
    protected lateinit var myAdapter:GreetAdapter
    /**
     * Read once in onCreate and null if the extra is missing; both click handlers then fail on
     * their !! when an item is tapped.
     */
    var touid: String? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_greet_quick_layout)
        val that = this
        touid = intent.getStringExtra("touid")
        findViewById<View>(R.id.titlebar_cancle_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener { finish() }))
        findViewById<TextView>(R.id.titlebar_yes_btn).setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener { openQycGreet() }))

        val myList = findViewById<RecyclerView>(R.id.activity_greet_quick_my_list)
        val recommendList = findViewById<RecyclerView>(R.id.activity_greet_quick_recommend_list)
        myAdapter = GreetAdapter(ArrayList())
        recommendAdapter = GreetAdapter(ArrayList())
        myList.layoutManager = LinearLayoutManager(that)
        recommendList.layoutManager = LinearLayoutManager(that)
        myList.addItemDecoration(LeftSpacingDecorationA())
        recommendList.addItemDecoration(LeftSpacingDecorationB())
        myList.adapter = myAdapter
        recommendList.adapter = recommendAdapter
        myAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                onMyReplyClick(adapter, view, position)
            }
        }
        recommendAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                onRecommendClick(adapter, view, position)
            }
        }
    }

    private fun openQycGreet() {
        startActivity(Intent(this, QycGreetActivity::class.java))
    }

    private fun onMyReplyClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        // The cast holds because both adapters are filled only with AutoReply lists by
        // loadAutoReplyLibrary.
        val item = adapter.getItem(position) as AutoReply
        // "-1" is the placeholder shown when the user has no greetings yet
        if (!item.getId().equals("-1")) {
            // finish is passed as sendGreet's callback instead of being called straight after, so
            // the screen stays open until sendGreet invokes it.
            AutoReplyManager.sendGreet(this, item.getId(), this.touid!!) { finish() }
        }
    }

    /**
     * There is no "-1" check here because this list is filled only from system_library, never with
     * the placeholder.
     */
    private fun onRecommendClick(adapter: BaseQuickAdapter<*, *>, v: View, position: Int) {
        val item = adapter.getItem(position) as AutoReply
        AutoReplyManager.sendGreet(this, item.getId(), this.touid!!) { finish() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from QycGreetActivity, so both lists are
        // reloaded each time the screen comes back.
        loadAutoReplyLibrary()
    }

    private fun loadAutoReplyLibrary() {
        val url = ApiUrls.buildUrl("/social/autoreply/autoReplayLibrary")

        HttpClient.request(url, object : HttpCallback<GreetLibraryResponse>(GreetLibraryResponse::class.java) {
            override fun onSuccess(response: HttpBaseResponse) {
                // Only a result of 1 with non-null data updates the lists; any other outcome
                // leaves them as they were, empty on first load.
                if (response.getResult() == 1) {
                    val data = (response as GreetLibraryResponse).data
                    if (data != null) {
                        recommendAdapter.setNewData(data.system_library)
                        // True when my_library is null or empty. For example, size 0 shows a
                        // single placeholder row, while size 3 shows those three entries.
                        if (data.my_library != null && data.my_library!!.size == 0 || data.my_library == null) {
                            // This placeholder uses id "-1" and state -1 so that onMyReplyClick
                            // ignores taps on it.
                            val emptyModel = AutoReply()
                            emptyModel.setType(1)
                            emptyModel.setId("-1")
                            emptyModel.state = -1
                            emptyModel.setMsg("暂无招呼语，请先设置")
                            val list = ArrayList<AutoReply>()
                            list.add(emptyModel)
                            myAdapter.setNewData(list)
                        } else {
                            myAdapter.setNewData(data.my_library)
                        }
                    }
                }
            }
        })
    }
}
