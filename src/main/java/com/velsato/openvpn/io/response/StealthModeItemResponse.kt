/*
 * Gson model for one stealth mode item, read from the capitalized JSON keys "FileName" and "File".
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class StealthModeItemResponse(
    @SerializedName("FileName") val fileName: String? = null,
    @SerializedName("File") val file: String? = null,
)
