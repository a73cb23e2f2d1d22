/*
 * Gson model that holds the list of stealth mode items found under the JSON key "configs".
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class StealthModeConfigsDataResponse(
    @SerializedName("configs") val configs: List<StealthModeItemResponse>? = null,
)
