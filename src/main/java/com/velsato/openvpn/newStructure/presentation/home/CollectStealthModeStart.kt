/*
 * Starts stealth mode on the home fragment for every flow emission that arrives while the view
 * lifecycle is at least minState.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectStealthModeStart(
    minState: Lifecycle.State,
    flow: Flow<Unit>,
    homeFragment: HomeFragment
) {
    // A new StealthModeStartCollector is made on each restart, and it keeps no state between
    // emissions.
    viewLifecycleOwner.repeatOnLifecycle(minState) {
        flow.collect(StealthModeStartCollector(homeFragment))
    }
}
