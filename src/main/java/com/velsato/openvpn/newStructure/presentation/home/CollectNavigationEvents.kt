/*
 * Sends navigation events from the flow to NavigationEventCollector, but only while the fragment's
 * view lifecycle is at least minState.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

suspend fun Fragment.collectNavigationEvents(
    minState: Lifecycle.State,
    flow: Flow<MainActivityNavigation?>,
    homeFragment: HomeFragment
) {
    // Collection is cancelled below minState and starts again when the state returns, and this
    // call suspends until the view is destroyed.
    viewLifecycleOwner.repeatOnLifecycle(minState) {
        flow.collect(NavigationEventCollector(homeFragment))
    }
}
