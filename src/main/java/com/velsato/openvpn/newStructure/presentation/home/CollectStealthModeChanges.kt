/*
 * Calls onStealthModeChanged(false) on the home fragment for each flow emission while the view
 * lifecycle is at least minState.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectStealthModeChanges(
    minState: Lifecycle.State,
    flow: Flow<Unit>,
    homeFragment: HomeFragment
) {
    // viewLifecycleOwner throws when the fragment has no view, so call this only while the view
    // exists.
    viewLifecycleOwner.repeatOnLifecycle(minState) {
        flow.collect(StealthModeChangeCollector(homeFragment))
    }
}
