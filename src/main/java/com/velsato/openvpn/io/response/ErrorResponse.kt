/*
 * Wraps the list read from a JSON "errors" array, or null if absent.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class ErrorResponse(

    @SerializedName("errors")
    val errors: List<SingleErrorResponse>? = null

)
