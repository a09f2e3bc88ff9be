/*
 * Plain data record for one user entry; only uid is required.
 */
package com.beltetix.quyouchat.bean

data class UserShip(
    val uid: String,
    var name: String? = null,
    var level: Int = 0,
    var online_flg: Int? = 0,
)
