/*
 * Request payload pairing a type string with typed attributes, serialized as "type" and
 * "attributes".
 */
package com.velsato.openvpn.io.request

import com.google.gson.annotations.SerializedName

data class BaseRequestData<T>(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("attributes")
    val attributes: T? = null,
)
