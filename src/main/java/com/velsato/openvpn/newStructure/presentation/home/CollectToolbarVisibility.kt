/*
 * Switches the home screen between its normal toolbar and the stealth mode label from a Boolean
 * flow, collected only while the view lifecycle is at least minActiveState.
 */
package com.velsato.openvpn.newStructure.presentation.home

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun Fragment.collectToolbarVisibility(
    minActiveState: Lifecycle.State,
    flow: Flow<Boolean>,
    homeFragment: HomeFragment
) {
    viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
            flow.collect {
                // The stealth mode label replaces the toolbar while the flag is set
                homeFragment.binding.lToolbar.root.visibility = if (!it) View.VISIBLE else View.GONE
                // The label is set opposite to the toolbar, so only one of the two shows: true
                // hides the toolbar and shows the label.
                homeFragment.binding.clStealthModeLabel.itemRoot.visibility =
                    if (!it) View.GONE else View.VISIBLE
            }
        }
    }
}
