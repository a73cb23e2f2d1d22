/*
 * Holds the text read from the "faq" JSON key, or null.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class FaqDataResponse(

    @SerializedName("faq")
    val faq: String? = null

)
