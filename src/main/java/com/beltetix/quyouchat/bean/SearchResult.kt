/*
 * Holds one search hit's user fields; it can be built empty, or with any subset of uid, face,
 * nickname and remark name.
 */
package com.beltetix.quyouchat.bean

class SearchResult {
    constructor(uid: String? = null, appface: String? = null, nickname: String? = null, remarkNickName: String? = null) {
        this.uid = uid
        this.appface = appface
        this.nickname = nickname
        this.remarkNickName = remarkNickName
    }

    constructor()

    var uid: String? = null
    var appface: String? = null
    var nickname: String? = null
    var remarkNickName: String? = null
}
