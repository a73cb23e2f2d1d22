/*
 * Holds a country's "Server" relationship, or null when that key is missing.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class CountryRelationshipsResponse(

    @SerializedName("Server")
    val server: RelationshipsListResponse? = null

)
