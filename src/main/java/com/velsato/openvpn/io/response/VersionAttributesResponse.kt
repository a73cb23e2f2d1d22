/*
 * Version details read from snake_case JSON keys; the number, prefix and full label arrive as
 * separate strings, each possibly null.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class VersionAttributesResponse(
    @SerializedName("version_number") val versionNumber: String? = null,
    @SerializedName("full_version_label") val fullVersionLabel: String? = null,
    @SerializedName("version_prefix") val versionPrefix: String? = null
)
