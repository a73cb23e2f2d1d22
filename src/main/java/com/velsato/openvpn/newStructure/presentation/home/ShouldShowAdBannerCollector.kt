/*
 * Passes each emitted Boolean unchanged to the fragment's showBannerAdIfNeeded, once per emission.
 */
package com.velsato.openvpn.newStructure.presentation.home

import kotlinx.coroutines.flow.FlowCollector

public class ShouldShowAdBannerCollector(
    private val homeFragment: HomeFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        homeFragment.showBannerAdIfNeeded(value)
    }
}
