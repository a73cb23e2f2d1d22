/*
 * Keeps a relationship's "self" and "related" URL strings, each null when absent.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class RelationshipsLinkResponse(

    @SerializedName("self")
    val selfUrl: String? = null,

    @SerializedName("related")
    val relatedUrl: String? = null

)
