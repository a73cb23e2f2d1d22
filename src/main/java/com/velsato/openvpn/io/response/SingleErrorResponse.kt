/*
 * Gson model for one error entry, made of a "detail" message and a nested "source" object.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class SingleErrorResponse(
    @SerializedName("detail") val detail: String? = null,
    @SerializedName("source") val source: ErrorSource? = null,
)
