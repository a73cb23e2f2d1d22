/*
 * Holds the config's link to its server, null when "Server" is absent.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

data class VPNConfigRelationshipsResponse(
    @SerializedName("Server") val server: RelationshipsObjectResponse? = null
)
