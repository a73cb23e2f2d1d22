/*
 * Single-method interface, so a Kotlin lambda taking a VPNConfig can implement it.
 */
package com.velsato.openvpn.ui.main

import com.velsato.openvpn.domain.model.VPNConfig

fun interface StartVpnListener {
    fun startVpnFromViewModel(config: VPNConfig)
}
