/*
 * Has five required non-null fields and is Serializable, so it can be passed in serialized form.
 */
package com.beltetix.quyouchat.bean

import java.io.Serializable

data class ExtDescription(var content: String,var uri_type: String, var uri_value: String, var type: Int, var icon: String): Serializable
