/*
 * Keeps the "self" URL string from a links object, or null.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class LinkResponse(

    @SerializedName("self")
    val selfUrl: String? = null

)
