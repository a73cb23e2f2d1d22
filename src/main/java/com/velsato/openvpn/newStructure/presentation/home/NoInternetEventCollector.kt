/*
 * Turns each Unit emission into a no-internet dialog shown on the fragment's host activity.
 */
package com.velsato.openvpn.newStructure.presentation.home

import com.velsato.openvpn.extensions.showNoInternetDialog
import kotlinx.coroutines.flow.FlowCollector

public class NoInternetEventCollector(
    private val homeFragment: HomeFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        homeFragment.requireActivity().showNoInternetDialog()
    }
}
