/*
 * Holds the reported "version" string, or null when that key is absent.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class JsonApiResponse(

    @SerializedName("version")
    val version: String? = null

)
