/*
 * Passes each non-null navigation event to HomeFragment.handleNavigation and ignores null
 * emissions.
 */
package com.velsato.openvpn.newStructure.presentation.home

import kotlinx.coroutines.flow.FlowCollector

class NavigationEventCollector(private val homeFragment: HomeFragment) : FlowCollector<MainActivityNavigation?> {
    override suspend fun emit(value: MainActivityNavigation?) {
        // Null values are dropped, so handleNavigation never receives null.
        value?.let {
            homeFragment.handleNavigation(it)
        }
    }
}
