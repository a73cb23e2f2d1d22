/*
 * Top-level envelope with a payload T under "data", plus "jsonapi" and "links" metadata, all
 * nullable.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class BaseResponse<T>(
    @SerializedName("data")
    val data: T? = null,
    @SerializedName("jsonapi")
    val apiVersion: JsonApiResponse? = null,
    @SerializedName("links")
    val link: LinkResponse? = null
)
