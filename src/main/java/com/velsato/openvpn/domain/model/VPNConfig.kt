package com.velsato.openvpn.domain.model

/**
 * file is the Base64 text of the connection config.
 */
data class VPNConfig(
    val id: String,
    val serverId: String,
    val client: String,
    val subscription: String,
    val fileName: String,
    val file: String,
    val deviceOs: String,
    val createdAt: String,
    val expiredAt: String,
    val country: Country,
    val connectionInfo: ConnectionInfo,
    val isAutoSelect: Boolean
)

/**
 * Where the server sees the user connecting from.
 */
data class ConnectionInfo(val userCountryName: String, val userCountryCode: String)
