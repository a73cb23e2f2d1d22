/*
 * Gson model for a relationship whose JSON "data" field holds a single item object.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class RelationshipsObjectResponse(
    @SerializedName("data") val data: RelationshipsItemResponse? = null
) : BaseRelationshipsResponse()
