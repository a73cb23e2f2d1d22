/*
 * Identifies a related resource only by its "type" and "id" strings.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class RelationshipsItemResponse(

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("id")
    val id: String? = null

)
