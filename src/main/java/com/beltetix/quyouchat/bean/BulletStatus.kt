/*
 * Pairs two nullable integer counters, heartBeat and strikeUp, both defaulting to null.
 */
package com.beltetix.quyouchat.bean

data class BulletStatus(var heartBeat: Int? = null,
                        var strikeUp: Int? = null)
