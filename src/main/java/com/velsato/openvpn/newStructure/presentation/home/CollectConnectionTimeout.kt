/*
 * Calls the home fragment's timeout action for each Unit the flow emits, but only while the
 * receiver's view lifecycle is at least minActiveState.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun Fragment.collectConnectionTimeout(
    minActiveState: Lifecycle.State, flow: Flow<Unit>,
    homeFragment: HomeFragment
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled when the view lifecycle falls below minActiveState and starts
        // again from a fresh collect when it returns.
        viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
            flow.collect {
                homeFragment.actionAfterConnectionTimeoutEvent()
            }
        }
    }
}
