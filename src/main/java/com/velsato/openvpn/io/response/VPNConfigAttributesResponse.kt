/*
 * Gson model of a VPN config's attributes, binding PascalCase JSON keys such as "FileName" to
 * properties; every field defaults to null, so keys missing from the payload stay null.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

/**
 * Country and ConnectionInfo come wrapped in BaseNestedObjectResponse one level deeper, while the
 * timestamps stay plain strings.
 */
data class VPNConfigAttributesResponse(
    @SerializedName("VPNClient") val vpnClient: String? = null,
    @SerializedName("Subscription") val subscription: String? = null,
    @SerializedName("DeviceOS") val deviceOS: String? = null,
    @SerializedName("FileName") val fileName: String? = null,
    @SerializedName("File") val file: String? = null,
    @SerializedName("Country") val country: BaseNestedObjectResponse<CountryAttributesResponse>? = null,
    @SerializedName("ConnectionInfo") val connectionInfo: BaseNestedObjectResponse<ConnectionInfoResponse>? = null,
    @SerializedName("CreatedAt") val createdAt: String? = null,
    @SerializedName("ExpiredAt") val expiredAt: String? = null,
    @SerializedName("ReceivedAt") val receivedAt: String? = null
)
