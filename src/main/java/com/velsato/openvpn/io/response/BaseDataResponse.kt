/*
 * Generic resource holding id and type strings, with attributes typed A and relationships typed R,
 * each nullable.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class BaseDataResponse<A, R>(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("attributes")
    val attributes: A? = null,
    @SerializedName("relationships")
    val relationships: R? = null
)
