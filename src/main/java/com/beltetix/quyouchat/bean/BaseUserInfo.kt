/*
 * Holds a user's profile fields. All nine are nullable and default to null, so an instance can be
 * built with any subset of them.
 */
package com.beltetix.quyouchat.bean

/**
 * Equality, hashCode and copy cover all nine properties.
 */
data class BaseUserInfo(var uid: String? = null,
                        var nickname: String? = null,
                        var appface: String? = null,
                        var intro: String? = null,
                        var age: Int? = null,
                        var sex: Int? = null,
                        var level: Int? = null,
                        var location: String? = null,
                        var beforeSecond: Int? = null
)
