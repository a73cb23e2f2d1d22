/*
 * Counts down timeoutLimit milliseconds once, using the limit as tick interval, then reports a VPN
 * connection timeout to the home view model.
 */
package com.velsato.openvpn.newStructure.presentation.home

import android.os.CountDownTimer

class HomeFragmentConnectionTimeoutTimer internal constructor(
    timeoutLimit: Long,
    private val homeFragment: HomeFragment,
) : CountDownTimer(timeoutLimit, timeoutLimit) {
    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        homeFragment.viewModel.sendVpnConnectionTimeoutEvent()
    }
}
