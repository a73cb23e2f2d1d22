/*
 * Gson model for a relationship whose JSON "data" field holds an array of items.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class RelationshipsListResponse(
    @SerializedName("data") val data: List<RelationshipsItemResponse>? = null
) : BaseRelationshipsResponse()
