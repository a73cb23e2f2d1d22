package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow while the fragment's view lifecycle is at least minActiveState.
suspend inline fun HomeFragment.collectShouldShowAdBanner(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    flow: Flow<Boolean>
) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        // The collector gets the receiver fragment, which may differ from the fragment parameter.
        flow.collect(ShouldShowAdBannerCollector(this@collectShouldShowAdBanner))
    }
}
