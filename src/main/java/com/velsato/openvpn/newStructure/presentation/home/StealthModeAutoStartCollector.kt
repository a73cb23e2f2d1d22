/*
 * Flow collector that calls startStealthModeIfEnabled on every emission; the Unit value only marks
 * when to act.
 */
package com.velsato.openvpn.newStructure.presentation.home

import kotlinx.coroutines.flow.FlowCollector

class StealthModeAutoStartCollector(private val homeFragment: HomeFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        homeFragment.startStealthModeIfEnabled()
    }
}
