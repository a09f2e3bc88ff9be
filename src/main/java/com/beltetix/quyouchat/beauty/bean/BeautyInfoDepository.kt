/*
 * Supplies the data for the beauty panel. It builds a fixed list of fourteen face-adjustment
 * items, reading each item's current value from BeautyParamStore. It also runs four network
 * fetches that turn the filter, mask, sticker and makeup configs into item lists. The single
 * shared instance holds the current sticker, filter and makeup paths and the makeup strength,
 * which callers read and set directly. Slider values are written back through saveBeautyItems, and
 * saveBeautyItemsReset writes every item's default back to the store. The fetches report only
 * through the listener's onData, and only when the server returns result 1 with a non-empty list.
 */
package com.beltetix.quyouchat.beauty.bean

import com.beltetix.quyouchat.R
import com.beltetix.quyouchat.bean.FilterList
import com.beltetix.quyouchat.bean.MakeupList
import com.beltetix.quyouchat.bean.StickersList
import com.beltetix.quyouchat.convert.ConfigConverter
import com.beltetix.quyouchat.core.api.ApiUrls
import com.beltetix.quyouchat.core.http.HttpClient
import com.beltetix.quyouchat.support.callback.RadarCycleListener
import com.beltetix.quyouchat.support.store.BeautyParamStore
import com.mt.http.net.HttpBaseResponse
import com.mt.http.net.HttpCallback

/**
 * 数据管理类: 本地数据/网络获取
 */
class BeautyInfoDepository private constructor() {

    /**
     * The instance is built eagerly and the constructor is private, so every caller shares this
     * one object and the path and strength fields on it.
     */
    companion object {
        val Instance: BeautyInfoDepository = BeautyInfoDepository()
    }

    // 当前播放的特效道具 一个
    var stickerPath: String? = null

    // 当前播放的滤镜 一个
    var filterPath: String? = null

    // 当前播放的美妆道具 一个
    var makeupsPath: String? = null

    // 美妆的强度
    var makeupsStrength: Float = 0.5f

    /**
     * Builds a new list on every call, with fourteen items in a fixed order. Each item carries its
     * icon pair and label, a type number that is also its BeautyParamStore key, and the value read
     * for that key together with the item's default. It also carries the default itself and an
     * isMicroType flag.
     */
    fun getBeautyItems(): MutableList<BeautyParamItem> {
        val beautyItems = mutableListOf<BeautyParamItem>()
        // Type 3 starts from 0.6f, the highest default here. The same number is passed both to
        // getValue and as defaultValue, and every item follows this pattern.
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_mopi,
                R.drawable.icon_beautify_beautify_mopi_sel,
                "磨皮",
                3,
                BeautyParamStore.getValue(3, 0.6f),
                0.6f,
                false
            )
        )
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_white,
                R.drawable.icon_beautify_beautify_white_sel,
                "美白",
                17,
                BeautyParamStore.getValue(17, 0.5f),
                0.5f,
                false
            )
        )
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_hongrun,
                R.drawable.icon_beautify_beautify_hongrun_sel,
                "红润",
                1,
                BeautyParamStore.getValue(1, 0.5f),
                0.5f,
                false
            )
        )
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_eye,
                R.drawable.icon_beautify_beautify_eye_sel,
                "大眼",
                5,
                BeautyParamStore.getValue(5, 0.5f),
                0.5f,
                false
            )
        )
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_soulian,
                R.drawable.icon_beautify_beautify_soulian_sel,
                "瘦脸",
                6,
                BeautyParamStore.getValue(6, 0.3f),
                0.3f,
                false
            )
        )
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_xiaolian,
                R.drawable.icon_beautify_beautify_xiaolian_sel,
                "小脸",
                7,
                BeautyParamStore.getValue(7, 0.3f),
                0.3f,
                false
            )
        )
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_zhailian,
                R.drawable.icon_beautify_beautify_zhailian_sel,
                "窄脸",
                11,
                BeautyParamStore.getValue(11, 0.2f),
                0.2f,
                false
            )
        )
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_quangu,
                R.drawable.icon_beautify_beautify_quangu_sel,
                "瘦颧骨",
                13,
                BeautyParamStore.getValue(13, 0.1f),
                0.1f,
                false
            )
        )
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_shoubi,
                R.drawable.icon_beautify_beautify_shoubi_sel,
                "瘦鼻",
                20,
                BeautyParamStore.getValue(20, 0.2f),
                0.2f,
                false
            )
        )
        // From here the defaults drop to 0.0f. This item and the next three, types 21, 23, 22 and
        // 25, are the only ones with isMicroType set to true.
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_changbi,
                R.drawable.icon_beautify_beautify_changbi_sel,
                "长鼻",
                21,
                BeautyParamStore.getValue(21, 0.0f),
                0.0f,
                true
            )
        )
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_mouth,
                R.drawable.icon_beautify_beautify_mouth_sel,
                "嘴型",
                23,
                BeautyParamStore.getValue(23, 0.0f),
                0.0f,
                true
            )
        )
        // Type 22 is added after type 23, so the list order does not follow the type numbers. Code
        // that indexes the list must use this order.
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_xiaba,
                R.drawable.icon_beautify_beautify_xiaba_sel,
                "下巴",
                22,
                BeautyParamStore.getValue(22, 0.0f),
                0.0f,
                true
            )
        )
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_fajixian,
                R.drawable.icon_beautify_beautify_fajixian_sel,
                "额头",
                25,
                BeautyParamStore.getValue(25, 0.0f),
                0.0f,
                true
            )
        )
        // Type 33 also defaults to 0.0f but, unlike the four items before it, is not flagged as
        // micro.
        beautyItems.add(
            BeautyParamItem(
                R.drawable.icon_beautify_beautify_falingwen,
                R.drawable.icon_beautify_beautify_falingwen_sel,
                "祛法令纹",
                33,
                BeautyParamStore.getValue(33, 0.0f),
                0.0f,
                false
            )
        )

        // The returned list is new and mutable, so callers may edit it without changing what later
        // calls return.
        return beautyItems

    }


    /**
     * Requests the filter config and calls iDataHandler.onData only when result is 1 and data is
     * non-empty. No failure override exists here, so on an error, a non-1 result or an empty list
     * the listener is never called.
     */
    fun getFilterItems(iDataHandler: RadarCycleListener<List<FilterItem>>) {
        HttpClient.request(
            ApiUrls.getUrl("/cfg/filterCfg"),
            object : HttpCallback<FilterList>(FilterList::class.java) {
                override fun onSuccess(response: HttpBaseResponse) {
                    if (response.result == 1) {
                        val data = (response as FilterList).data
                        if (data != null && data.isNotEmpty()) {
                            val filterItems =
                                ConfigConverter.instance.convertFilters(data)
                            // The !! throws a NullPointerException inside the callback if
                            // convertFilters returns null.
                            iDataHandler.onData(filterItems!!)
                        }
                    }
                }
            }
        )
    }

    /**
     * Follows the same flow as getStickerItems but uses the mask endpoint. Both decode a
     * StickersList and convert it with convertStickers, so masks and stickers both reach the
     * listener as StickBean lists.
     */
    fun getMaskItems(iDataHandler: RadarCycleListener<List<StickBean>>) {
        HttpClient.request(
            ApiUrls.getUrl("/u/mask/getMaskDeploy"),
            object : HttpCallback<StickersList>(StickersList::class.java) {
                override fun onSuccess(response: HttpBaseResponse) {
                    if (response.result == 1) {
                        val data = (response as StickersList).data
                        if (data != null && data.isNotEmpty()) {
                            val stickItems =
                                ConfigConverter.instance.convertStickers(data)
                            iDataHandler.onData(stickItems!!)
                        }
                    }
                }
            }
        )
    }

    fun getStickerItems(iDataHandler: RadarCycleListener<List<StickBean>>) {
        HttpClient.request(
            ApiUrls.getUrl("/cfg/stickersCfg"),
            object : HttpCallback<StickersList>(StickersList::class.java) {
                override fun onSuccess(response: HttpBaseResponse) {
                    if (response.result == 1) {
                        val data = (response as StickersList).data
                        if (data != null && data.isNotEmpty()) {
                            val stickItems =
                                ConfigConverter.instance.convertStickers(data)
                            iDataHandler.onData(stickItems!!)
                        }
                    }
                }
            }
        )
    }

    /**
     * Makeup configs go through convertMakeups, and the local name stickItems here holds
     * MakeupsItem values.
     */
    fun getMakeupsItems(iDataHandler: RadarCycleListener<List<MakeupsItem>>) {
        HttpClient.request(
            ApiUrls.getUrl("/cfg/makeupsCfg"),
            object : HttpCallback<MakeupList>(MakeupList::class.java) {
                override fun onSuccess(response: HttpBaseResponse) {
                    if (response.result == 1) {
                        val data = (response as MakeupList).data
                        if (data != null && data.isNotEmpty()) {
                            val stickItems =
                                ConfigConverter.instance.convertMakeups(data)
                            iDataHandler.onData(stickItems!!)
                        }
                    }
                }
            }
        )
    }

    /**
     * Stores a slider value under its type number. getBeautyItems reads it back only if
     * beautyStyle matches one of the fourteen beauty_type keys used there.
     */
    fun saveBeautyItems(beautyStyle: Int, value: Float) {
        BeautyParamStore.saveValue(beautyStyle, value)
    }

    /**
     * Rebuilds the item list only to get its type numbers and defaults, then writes each default
     * back; for example, type 3 gets 0.6f and type 21 gets 0.0f. The sticker, filter and makeup
     * paths and makeupsStrength are not touched.
     */
    fun saveBeautyItemsReset() {
        getBeautyItems().forEach {
            BeautyParamStore.saveValue(it.beauty_type, it.defaultValue)
        }
    }

}
