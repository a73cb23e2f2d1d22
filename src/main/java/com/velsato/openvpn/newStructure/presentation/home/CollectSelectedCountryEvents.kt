/*
 * Each time the fragment's view lifecycle reaches minActiveState, this runs the block that
 * collectSelectedCountryEventsBlock builds from the flow and fragment, and it cancels that block
 * when the lifecycle drops below that state.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

@JvmSynthetic
internal suspend fun Fragment.collectSelectedCountryEvents(
    minActiveState: Lifecycle.State,
    flow: Flow<Any>,
    homeFragment: HomeFragment
) {
    viewLifecycleOwner.repeatOnLifecycle(minActiveState, collectSelectedCountryEventsBlock(flow, homeFragment))
}
