/*
 * Carries one error source's "pointer" string, or null when the key is absent.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class ErrorSource(

    @SerializedName("pointer")
    val pointer: String? = null

)
