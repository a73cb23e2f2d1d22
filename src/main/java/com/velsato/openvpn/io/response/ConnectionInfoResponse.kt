/*
 * Reads the capitalized JSON keys "Name" and "Code"; keys with other casing are not matched.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class ConnectionInfoResponse(
    @SerializedName("Name")
    val name: String? = null,
    @SerializedName("Code")
    val code: String? = null
)
