/*
 * Flow collector that calls startStealthMode for each emission and does no enabled check of its
 * own.
 */
package com.velsato.openvpn.newStructure.presentation.home

import kotlinx.coroutines.flow.FlowCollector

class StealthModeStartCollector(private val homeFragment: HomeFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        homeFragment.startStealthMode()
    }
}
