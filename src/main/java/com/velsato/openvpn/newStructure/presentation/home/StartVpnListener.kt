/*
 * Single-method callback contract that hands a VPNConfig to its implementer.
 */
package com.velsato.openvpn.newStructure.presentation.home

import com.velsato.openvpn.domain.model.VPNConfig

interface StartVpnListener {
    fun startVpnFromViewModel(config: VPNConfig)
}
