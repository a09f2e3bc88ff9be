/*
 * Keeps search history as a JSON array of strings in SpUtils under one key, read whole and
 * rewritten whole on each save. saveKeyword moves a repeated keyword to the front instead of
 * duplicating it, then cuts the list to max. searchFamily shows the cover loading indicator during
 * the request and hides it on either outcome.
 */
package com.meldatra.flower.ui.message.family

import app.common.base.mvp.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meldatra.flower.http.ApiException
import com.meldatra.flower.http.model.FamilySquareModel
import com.meldatra.flower.http.model.HttpBaseModel
import com.meldatra.flower.util.SpUtils
import e.y.a.g.ApiTransformer
import lib.app.core.http.ApiObserver
import lib.app.core.http.FlowerMessageApi

/**
 * Searches the families, and keeps the last keywords searched (the newest first, ten at most).
 */
class FamilySearchPresenter : BasePresenter<FamilySearchView>() {
    private val key = "family_search_keywords"
    private val max = 10

    /**
     * With nothing stored, the default "[]" parses to an empty list.
     */
    fun getKeywords(): List<String> =
        Gson().fromJson<List<String>>(SpUtils.getInstance().getString(key, "[]"), object : TypeToken<List<String>>() {}.type)

    fun saveKeyword(keyword: String) {
        val keywords = ArrayList(getKeywords())
        // For example, history [b, a, c] with keyword a becomes [a, b, c]. A new keyword d makes
        // [d, b, a, c], and once there are ten entries the oldest drops off.
        keywords.remove(keyword)
        keywords.add(0, keyword)
        SpUtils.getInstance().putString(key, Gson().toJson(keywords.take(max)))
    }

    fun searchFamily(keyword: String) {
        view?.showCoverLoading()
        addDisposable(ApiTransformer.apply(FlowerMessageApi.searchFamily(keyword))
            .subscribeWith(object : ApiObserver<HttpBaseModel<List<FamilySquareModel>>>() {
                override fun onSuccess(result: HttpBaseModel<List<FamilySquareModel>>) {
                    view?.hideCoverLoading()
                    // Null data becomes an empty result rather than a failure.
                    view?.getFamilySearchSucceed(result.data ?: emptyList())
                }

                override fun onError(e: ApiException) {
                    view?.hideCoverLoading()
                    view?.getFamilySearchFailed()
                }
            }))
    }
}
