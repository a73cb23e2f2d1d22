/*
 * Top-level request envelope; Gson writes the payload under the "data" key.
 */
package com.velsato.openvpn.io.request

import com.google.gson.annotations.SerializedName

data class BaseRequest<T>(
    @SerializedName("data")
    val data: T? = null,
)
