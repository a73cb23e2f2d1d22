package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velsato.core.model.SelectedCountry
import kotlinx.coroutines.flow.Flow

// Shows the image of every emitted country while the view lifecycle is at least minActiveState.
@JvmSynthetic
internal suspend fun Fragment.collectConnectedCountry(
    minActiveState: Lifecycle.State,
    flow: Flow<SelectedCountry>,
    homeFragment: HomeFragment
) {
    // Tied to viewLifecycleOwner, so collection stops when the view is destroyed, even if the
    // fragment itself lives on.
    viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
        flow.collect { selectedCountry ->
            homeFragment.setSelectedCountryImage(selectedCountry)
        }
    }
}
