/*
 * Runs a family search screen where the user either types a keyword or taps a saved one, and both
 * paths end in search. search stores the keyword through the presenter, opens the result screen
 * with it, and closes this screen. The saved keywords are read from the presenter once in initView
 * and put into the list that the adapter shows. The adapter reports taps on a saved keyword back
 * through onItemClick.
 */
package com.meldatra.flower.ui.message.family

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.meldatra.flower.R
import com.meldatra.flower.http.model.FamilySquareModel
import com.meldatra.flower.mvp.MvpActivity
import com.meldatra.flower.utils.RouterUtils
import com.meldatra.flower.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_family_search.*

class FamilySearchActivity : MvpActivity<FamilySearchView, FamilySearchPresenter>(), FamilySearchView, FamilySearchAdapter.OnFamilySearchClickListener {
    private var mAdapter: FamilySearchAdapter? = null
    private var mList = arrayListOf<String>()
    private var mLayoutManager: LinearLayoutManager? = null

    override fun getLayoutId() = R.layout.activity_family_search

    override fun getMvpView(): FamilySearchView = this

    override fun changeActionBar() {
        act_bar.setMode(-1)
        act_bar.setMainColor(R.color.white)
    }

    override fun initData() {
    }

    override fun initView() {
        // Only the ACTION_DOWN half of an Enter press starts a search, so one press searches once.
        // The listener always returns false, so the key event still goes on to the text field's
        // own handling.
        et_input_text.setOnKeyListener { _, keyCode, event ->
            //按下回车时收起键盘，并用去掉首尾空白的输入内容搜索
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                // Trimming makes input of only spaces count as empty. For example, "  " becomes
                // "", which shows the prompt toast and does not search.
                val keyword = et_input_text.text.toString().trim()
                if (keyword.isEmpty()) {
                    ToastUtils.getInstance().showToast("请输入搜索关键字")
                } else {
                    search(keyword)
                }
            }
            return@setOnKeyListener false
        }
        // Keywords are copied into mList once. The adapter is given this same list, so any later
        // change to it needs a notify call before it shows.
        mList.addAll(presenter.getKeywords())
        mLayoutManager = LinearLayoutManager(this)
        rv_list.layoutManager = mLayoutManager
        mAdapter = FamilySearchAdapter(this, mList,this)
        rv_list.adapter = mAdapter
    }

    override fun getFamilySearchFailed() {
    }

    override fun getFamilySearchSucceed(familySquareModellist: List<FamilySquareModel>) {
    }

    override fun onItemClick(keyword: String) {
        search(keyword)
    }

    @OnClick(R.id.img_back)
    fun finishActivity(){
        finish()
    }

    override fun getPresenter() = FamilySearchPresenter()

    override fun showCoverLoading() {
        loadingDialog.show()
    }

    override fun hideCoverLoading() {
        loadingDialog.dismiss()
    }

    private fun search(keyword:String) {
        // The keyword is saved before leaving the screen. finish() removes this screen from the
        // back stack, so pressing Back on the results skips past it.
        presenter.saveKeyword(keyword)
        RouterUtils.toFamilySearchResult(this, keyword)
        finish()
    }
}
