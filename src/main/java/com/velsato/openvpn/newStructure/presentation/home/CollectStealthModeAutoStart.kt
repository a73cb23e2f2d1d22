/*
 * Runs the stealth-mode auto-start check on the home fragment for each flow emission, only while
 * the view lifecycle is at least minState.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectStealthModeAutoStart(
    minState: Lifecycle.State,
    flow: Flow<Unit>,
    homeFragment: HomeFragment
) {
    // Because this call suspends until the view is destroyed, it needs its own coroutine so it
    // does not hold up later steps.
    viewLifecycleOwner.repeatOnLifecycle(minState) {
        flow.collect(StealthModeAutoStartCollector(homeFragment))
    }
}
