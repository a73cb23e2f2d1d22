/*
 * Turns a decoded VPN config response into a VPNConfig, mapping its nested country and
 * connection-info objects through toCountry and toConnectionInfo. Each required field passes
 * through getValueOrThrow with a message naming that field.
 */
package com.velsato.openvpn.io.mapping

import com.velsato.openvpn.domain.JsonMalformedException
import com.velsato.openvpn.domain.model.ConnectionInfo
import com.velsato.openvpn.domain.model.Country
import com.velsato.openvpn.domain.model.VPNConfig
import com.velsato.openvpn.io.response.BaseDataResponse
import com.velsato.openvpn.io.response.BaseNestedObjectResponse
import com.velsato.openvpn.io.response.BaseResponse
import com.velsato.openvpn.io.response.ConnectionInfoResponse
import com.velsato.openvpn.io.response.CountryAttributesResponse
import com.velsato.openvpn.io.response.VPNConfigAttributesResponse
import com.velsato.openvpn.io.response.VPNConfigRelationshipsResponse
import com.velsato.openvpn.utils.getValueOrThrow

/**
 * runCatching turns any exception, including those from toCountry and toConnectionInfo, into a
 * failed Result, so the first missing field ends the build. isAutoSelect comes from the caller,
 * not the response, and defaults to false.
 */
internal fun BaseResponse<BaseDataResponse<VPNConfigAttributesResponse, VPNConfigRelationshipsResponse>>.toVpnConfig(
    isAutoSelect: Boolean = false,
) = runCatching {
    VPNConfig(
        id = getValueOrThrow(data?.id, "null vpn config id"),
        serverId = getValueOrThrow(data?.relationships?.server?.data?.id, "null server id"),
        client = getValueOrThrow(data?.attributes?.vpnClient, "null vpn client"),
        subscription = getValueOrThrow(data?.attributes?.subscription, "null subscription"),
        fileName = getValueOrThrow(data?.attributes?.fileName, "null file name"),
        file = getValueOrThrow(data?.attributes?.file, "null file"),
        deviceOs = getValueOrThrow(data?.attributes?.deviceOS, "null device os"),
        createdAt = getValueOrThrow(data?.attributes?.createdAt, "null created at"),
        expiredAt = getValueOrThrow(data?.attributes?.expiredAt, "null expired at"),
        country = getValueOrThrow(data?.attributes?.country, "null country")
            .toCountry(),
        connectionInfo = getValueOrThrow(data?.attributes?.connectionInfo, "null connection info")
            .toConnectionInfo(),
        isAutoSelect = isAutoSelect,
    )
}

/**
 * Throws to its caller instead of returning a Result. For example, a country with no
 * isAvailableForFree value gets availableForFree = true, while a missing name fails.
 */
@Throws(JsonMalformedException::class)
internal fun BaseNestedObjectResponse<CountryAttributesResponse>.toCountry() = Country(
    id = getValueOrThrow(data?.id, "null country id"),
    flagUrl = getValueOrThrow(data?.attributes?.flagUrl, "null country flag url"),
    name = getValueOrThrow(data?.attributes?.name, "null country name"),
    code = getValueOrThrow(data?.attributes?.code, "null country code"),
    // A missing flag means the country is free.
    availableForFree = data?.attributes?.isAvailableForFree ?: true,
)

/**
 * Also throws to its caller. The nested name and code become the user's country name and code.
 */
@Throws(JsonMalformedException::class)
internal fun BaseNestedObjectResponse<ConnectionInfoResponse>.toConnectionInfo() = ConnectionInfo(
    userCountryName = getValueOrThrow(data?.attributes?.name, "null connection info name"),
    userCountryCode = getValueOrThrow(data?.attributes?.code, "null connection info code"),
)
