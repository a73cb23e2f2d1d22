/*
 * Flow collector that calls onStealthModeChanged with false on each Unit emission; the emitted
 * value carries no data.
 */
package com.velsato.openvpn.newStructure.presentation.home

import kotlinx.coroutines.flow.FlowCollector

class StealthModeChangeCollector(private val homeFragment: HomeFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        homeFragment.onStealthModeChanged(false)
    }
}
