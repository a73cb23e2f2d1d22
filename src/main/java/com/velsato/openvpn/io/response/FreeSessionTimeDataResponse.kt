/*
 * Keeps the "Time" value as an unparsed string, or null when absent.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class FreeSessionTimeDataResponse(

    @SerializedName("Time")
    val time: String? = null

)
