/*
 * Server-supplied settings: stealth mode configs, two times in seconds, a banner whose fields may
 * be absent, and optional FAQ text.
 */
package com.velsato.openvpn.domain.model

import com.velsato.database.model.StealthModeConfigItem

/**
 * Times are in seconds.
 */
data class RemoteConfig(
    val stealthModeConfigs: List<StealthModeConfigItem>,
    val freeSessionTime: Long,
    val vpnConnectionTimeout: Long,
    val banner: Banner,
    val faq: String?
)

data class Banner(val image: String?, val link: String?)
