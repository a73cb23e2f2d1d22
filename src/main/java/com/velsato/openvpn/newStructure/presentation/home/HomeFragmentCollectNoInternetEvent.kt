package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow while the fragment's view lifecycle is at least minActiveState.
suspend inline fun HomeFragment.collectNoInternetEvent(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    flow: Flow<Unit>
) {
    // Uses the view lifecycle, not the fragment's, so collection stops once the view is destroyed.
    fragment.viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect(NoInternetEventCollector(this@collectNoInternetEvent))
    }
}
