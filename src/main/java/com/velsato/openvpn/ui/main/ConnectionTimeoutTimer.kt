/*
 * Runs once after the given time, because the tick interval equals the total duration, and then
 * ends the pending connection. Stealth-config connections hand off to the view model's stealth
 * mode. Any other connection shows a timeout prompt whose action turns stealth mode on, and marks
 * the activity disconnected.
 */
package com.velsato.openvpn.ui.main

import android.os.CountDownTimer
import com.velsato.openvpn.extensions.showVpnConnectionTimeout

class ConnectionTimeoutTimer(milis: Long, private val activity: MainActivity):
    CountDownTimer(milis, milis) {

    override fun onTick(millisUntilFinished: Long) {
        // nothing required here
    }

    override fun onFinish() {
        val isStealthModeConfigConnection = activity.isStealthModeConfigConnection()

        if (isStealthModeConfigConnection) {
            activity.viewModel.startStealthMode()
        } else {
            activity.showVpnConnectionTimeout({
                activity.onStealthModeChanged(true)
            })

            activity.onVpnDisconnected()
        }

        // Runs on both branches, so the attempt that stalled is torn down whichever follow-up was
        // started.
        activity.vpnProvider.disconnectVpn()
    }
}
