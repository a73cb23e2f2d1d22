package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow while the fragment's view lifecycle is at least minActiveState.
suspend inline fun HomeFragment.collectStealthModeConnectionStatus(
    fragment: Fragment,
    minActiveState: Lifecycle.State,
    flow: Flow<Any?>
) {
    // Collection is cancelled when the view falls below minActiveState and restarted from scratch
    // when it returns.
    fragment.viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect(StealthModeConnectionStatusCollector(this@collectStealthModeConnectionStatus))
    }
}
