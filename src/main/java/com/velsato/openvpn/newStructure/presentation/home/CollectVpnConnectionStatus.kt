/*
 * Passes each VPN ConnectionStatus from the flow to the home fragment's status handler, collecting
 * only while the view lifecycle is at least minActiveState.
 */
package com.velsato.openvpn.newStructure.presentation.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.velsato.vpn.core.ConnectionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun Fragment.collectVpnConnectionStatus(
    minActiveState: Lifecycle.State, flow: Flow<ConnectionStatus>,
    homeFragment: HomeFragment
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Dropping below the state cancels collection, and returning starts a new collect, so the
        // handler may receive a status again.
        viewLifecycleOwner.repeatOnLifecycle(minActiveState) {
            flow.collect {
                homeFragment.actionAfterVpnConnectionStatusEvent(it)
            }
        }
    }
}
