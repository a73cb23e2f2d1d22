/*
 * Gson model that holds the remote configuration under the JSON key "config"; it stays null when
 * that key is absent.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class RemoteConfigAttributesResponse(
    @SerializedName("config") val config: RemoteConfigDataResponse? = null,
)
