/*
 * Maps the JSON keys "link" and "image" to nullable strings for a banner.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class BannerDataResponse(
    @SerializedName("link")
    val link: String? = null,
    @SerializedName("image")
    val image: String? = null
)
