package com.beltetix.quyouchat.my.dialog

/** An example of a photo that is not accepted: its picture and why. */
data class BadPicItem(val iconRes: Int, val text: String)
