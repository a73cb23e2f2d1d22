/*
 * Wraps one nested item, typed by A, under the JSON key "data".
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class BaseNestedObjectResponse<A>(
    @SerializedName("data")
    val data: NestedItemResponse<A>? = null
)
