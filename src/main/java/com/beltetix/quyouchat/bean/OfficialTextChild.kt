/*
 * Styles one text segment: size defaults to 14, color starts null, and the underline field starts
 * at 0.
 */
package com.beltetix.quyouchat.bean

class OfficialTextChild {
    var text: String? = null

    // 文字大小
    var textSize: Float = 14f


    // 文字颜色
    var textColor: String? = null

    /**
     * 是否显示下划线
     */
    var isShowUnderLine: Int = 0


}
