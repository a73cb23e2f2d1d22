/*
 * Runs collectSelectedCountryEventsBlock on the country flow while the fragment's view lifecycle is
 * at least the given state.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velsato.core.model.SelectedCountry
import kotlinx.coroutines.flow.Flow

private suspend fun collectSelectedCountryEvents(
    owner: Fragment,
    state: Lifecycle.State,
    eventFlow: Flow<SelectedCountry>,
    homeFragment: HomeFragment
) {
    // Suspends until the view lifecycle is destroyed.
    owner.viewLifecycleOwner.repeatOnLifecycle(state) {
        collectSelectedCountryEventsBlock(eventFlow, homeFragment)
    }
}
