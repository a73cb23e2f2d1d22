/*
 * Fits HomeFragmentViewModelProvider's ownerProducer parameter; returning the fragment ties the
 * view model to the fragment rather than to its activity.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

// Supplies the fragment itself as the ViewModel store owner
private class HomeFragmentViewModelOwner(
    private val owningFragment: Fragment
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = owningFragment
}
