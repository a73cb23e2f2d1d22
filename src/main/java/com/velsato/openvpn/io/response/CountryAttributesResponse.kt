/*
 * Holds a country's attributes as Gson maps them from JSON; each field stays null when its key is
 * missing.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class CountryAttributesResponse(

    @SerializedName("Flag")
    val flagUrl: String? = null,

    @SerializedName("Name")
    val name: String? = null,

    @SerializedName("Code")
    val code: String? = null,
    
    @SerializedName("is_available_for_free")
    val isAvailableForFree: Boolean? = null
)
