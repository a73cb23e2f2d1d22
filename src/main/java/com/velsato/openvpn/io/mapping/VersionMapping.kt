/*
 * Converts a version API response into the domain ApiVersion, reading the full label, number and
 * prefix from the nested data attributes.
 */
package com.velsato.openvpn.io.mapping

import com.velsato.openvpn.domain.model.ApiVersion
import com.velsato.openvpn.io.response.BaseDataResponse
import com.velsato.openvpn.io.response.BaseResponse
import com.velsato.openvpn.io.response.VersionAttributesResponse
import com.velsato.openvpn.utils.getValueOrThrow

// Returns null if any required field is missing.
fun BaseResponse<out BaseDataResponse<VersionAttributesResponse, *>>.toApiVersion(): ApiVersion? {
    return try {
        ApiVersion(
            fullVersionLabel = data?.attributes?.fullVersionLabel.getValueOrThrow("null full version label"),
            versionNumber = data?.attributes?.versionNumber.getValueOrThrow("null version number"),
            versionPrefix = data?.attributes?.versionPrefix.getValueOrThrow("null version prefix"),
        )
    } catch (e: Throwable) {
        // Any Throwable from the three reads or the constructor is swallowed here, so a partly
        // built ApiVersion is never returned and the caller sees only null.
        null
    }
}
