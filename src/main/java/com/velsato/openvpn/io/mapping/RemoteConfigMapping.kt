/*
 * Converts the remote config response into RemoteConfig, returning null instead of throwing when
 * required data is absent.
 */
package com.velsato.openvpn.io.mapping

import com.velsato.database.model.StealthModeConfigItem
import com.velsato.openvpn.domain.model.Banner
import com.velsato.openvpn.domain.model.RemoteConfig
import com.velsato.openvpn.io.response.BaseDataResponse
import com.velsato.openvpn.io.response.BaseResponse
import com.velsato.openvpn.io.response.RemoteConfigAttributesResponse
import com.velsato.openvpn.utils.getValueOrThrow

// Returns null if a time is missing or not a number, or a stealth mode config lacks a field.
fun BaseResponse<out BaseDataResponse<RemoteConfigAttributesResponse, *>>.toRemoteConfig(): RemoteConfig? {
    // A response with no data, attributes or config returns null before any field is read.
    val config = data?.attributes?.config ?: return null
    return try {
        RemoteConfig(
            stealthModeConfigs = config.stealthModeConfigs?.configs.orEmpty().map {
                StealthModeConfigItem(
                    fileName = it.fileName.getValueOrThrow("null stealth mode file name"),
                    file = it.file.getValueOrThrow("null stealth mode file"),
                )
            },
            freeSessionTime = config.freeSessionTime?.time.getValueOrThrow("null free session time").toLong(),
            vpnConnectionTimeout = config.vpnConnectionTimeout?.time.getValueOrThrow("null vpn connection timeout").toLong(),
            banner = Banner(image = config.banner?.image, link = config.banner?.link),
            faq = config.faq?.faq,
        )
    } catch (e: Throwable) {
        null
    }
}
