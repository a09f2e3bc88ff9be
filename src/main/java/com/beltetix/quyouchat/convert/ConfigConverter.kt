package com.beltetix.quyouchat.convert

import com.beltetix.quyouchat.app.AppContextHolder
import com.beltetix.quyouchat.beauty.bean.FilterItem
import com.beltetix.quyouchat.beauty.bean.MakeupsItem
import com.beltetix.quyouchat.beauty.bean.StickBean
import com.beltetix.quyouchat.beauty.bean.StickerState
import com.beltetix.quyouchat.database.beauty.databse.SenseDatabase
import java.io.File

/**
 * Turns the server's effect lists into the panels' items: each item gets the local file it was
 * downloaded to (from the effects database) when that file is still there; the filter list starts
 * with "原图", no filter.
 */
class ConfigConverter private constructor() {
    companion object {
        val instance = ConfigConverter()
    }

    private fun database() = SenseDatabase.getDatabase(AppContextHolder.context)!!

    private fun existing(path: String?): String? = path?.takeIf { File(it).exists() }

    fun convertFilters(list: List<FilterItem>): List<FilterItem>? {
        val dao = database().getSenseDao()
        val none = FilterItem().apply { name = "原图" }
        return listOf(none) + list.onEach { it.cachePath = existing(dao.getCachePath(it.url)) }
    }

    fun convertStickers(list: List<StickBean>): List<StickBean>? {
        val dao = database().getSenseStickerDao()
        return list.onEach {
            it.cachePath = existing(dao.getCachePath(it.url))
            it.state = if (it.cachePath == null) StickerState.NORMAL_STATE else StickerState.DONE_STATE
        }
    }

    fun convertMakeups(list: List<MakeupsItem>): List<MakeupsItem>? {
        val dao = database().getSenseFilterDao()
        return list.onEach { it.cachePath = existing(dao.getCachePath(it.url)) }
    }
}
