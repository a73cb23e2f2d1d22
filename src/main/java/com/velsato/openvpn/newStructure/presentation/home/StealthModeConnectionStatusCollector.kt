/*
 * A FlowCollector that hands every ConnectionStatus it receives to the home fragment's stealth
 * mode handler, so it can be passed straight to collect.
 */
package com.velsato.openvpn.newStructure.presentation.home

import com.velsato.vpn.core.ConnectionStatus
import kotlinx.coroutines.flow.FlowCollector

class StealthModeConnectionStatusCollector(private val homeFragment: HomeFragment) :
    FlowCollector<ConnectionStatus> {
    override suspend fun emit(value: ConnectionStatus) {
        homeFragment.actionAfterStealthModeConnectionStatusEvent(value)
    }
}
