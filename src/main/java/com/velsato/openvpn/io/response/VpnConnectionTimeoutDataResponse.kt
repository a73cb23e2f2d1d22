/*
 * Holds a connection timeout from the "Time" key, kept as a string rather than a number.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class VpnConnectionTimeoutDataResponse(
    @SerializedName("Time") val time: String? = null
)
