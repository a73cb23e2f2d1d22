/*
 * Gson model that groups the remote configuration sections, mapping each snake_case JSON key to
 * its own nested response type.
 */
package com.velsato.openvpn.io.response

import com.google.gson.annotations.SerializedName

/**
 * A section missing from the JSON stays null, so callers must handle each section being absent.
 */
data class RemoteConfigDataResponse(
    @SerializedName("banner") val banner: BannerDataResponse? = null,
    @SerializedName("faq") val faq: FaqDataResponse? = null,
    @SerializedName("free_session_time") val freeSessionTime: FreeSessionTimeDataResponse? = null,
    @SerializedName("vpn_connection_timeout") val vpnConnectionTimeout: VpnConnectionTimeoutDataResponse? = null,
    @SerializedName("stealth_mode_config") val stealthModeConfigs: StealthModeConfigsDataResponse? = null,
)
