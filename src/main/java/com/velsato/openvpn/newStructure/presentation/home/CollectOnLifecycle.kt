/*
 * Hands any flow to collectFlowOnLifecycle together with the home fragment, with collection
 * running only while the receiver's view lifecycle is at least minActiveState.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun Fragment.collectOnLifecycle(
    minActiveState: Lifecycle.State, flow: Flow<*>,
    homeFragment: HomeFragment
){
    // viewLifecycleOwner exists only while the fragment has a view, so this must be called after
    // the view is created.
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(minActiveState){
            flow.collectFlowOnLifecycle(homeFragment)
        }
    }
}
