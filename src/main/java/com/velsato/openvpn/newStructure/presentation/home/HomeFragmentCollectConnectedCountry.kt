/*
 * Sets the fragment's selected country image for each emitted country while its view lifecycle is
 * at least the given state.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velsato.core.model.SelectedCountry
import kotlinx.coroutines.flow.Flow

private suspend fun collectConnectedCountry(
    owner: Fragment,
    state: Lifecycle.State,
    eventFlow: Flow<SelectedCountry>,
    homeFragment: HomeFragment
) {
    owner.viewLifecycleOwner.repeatOnLifecycle(state) {
        // Cancelled below that state, restarted on return.
        eventFlow.collect { event ->
            homeFragment.setSelectedCountryImage(event)
        }
    }
}
