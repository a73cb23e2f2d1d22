/*
 * Main-screen navigation event that carries one VPNConfig.
 */
package com.velsato.openvpn.ui.main

import com.velsato.openvpn.domain.model.VPNConfig

class StartVpn(val config: VPNConfig): MainActivityNavigation()
