/*
 * Counts down once, with the interval equal to the whole duration, so ticks do nothing;
 * millisInFuture after start() it reports a VPN connection timeout.
 */
package com.velsato.openvpn.newStructure.presentation.home

import android.os.CountDownTimer

class ConnectionTimeoutTimer internal constructor(
    millisInFuture: Long,
    private val homeFragment: HomeFragment
) : CountDownTimer(millisInFuture, millisInFuture) {

    override fun onFinish() {
        homeFragment.viewModel.sendVpnConnectionTimeoutEvent()
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
