/*
 * Runs VpnProvider with the engine that bindEngineStandIn binds. A started base64 config must
 * report LEVEL_CONNECTED and run the timer callback, and disconnecting must then report
 * LEVEL_NOTCONNECTED. Every main status callback must come on the main looper.
 */
package com.velsato.vpn

import com.velsato.AppTest
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import com.velsato.bindEngineStandIn
import com.velsato.idleUntil
import com.velsato.vpn.core.ConnectionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class VpnProviderTest : AppTest() {

    @Test
    fun theEngineReportsConnectedAndNotConnectedOnTheMainLooper() {
        bindEngineStandIn()
        val statuses = mutableListOf<ConnectionStatus>()
        var onMainLooper = true
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val provider = VpnProvider(controller.get(), object : VpnConnectionStateListener {
            override fun onVpnConnectionStatusChanged(connectionStatus: ConnectionStatus) {
                // Once a call comes off the main looper, && keeps the flag false for good.
                onMainLooper = onMainLooper && Looper.myLooper() == Looper.getMainLooper()
                statuses += connectionStatus
            }

            // Stealth statuses land in the same list, so any stealth callback breaks the list
            // asserts.
            override fun onStealthModeConnectionStatusChanged(connectionStatus: ConnectionStatus) {
                statuses += connectionStatus
            }
        })
        controller.start().resume()
        var timerStarted = false
        // The host uses the .invalid domain, which never resolves.
        provider.startVpn(Base64.encodeToString("remote de.vpn.invalid 1194".toByteArray(), Base64.DEFAULT)) {
            timerStarted = true
        }
        idleUntil { statuses == listOf(ConnectionStatus.LEVEL_CONNECTED) }
        assertTrue(timerStarted && provider.isRemoteVpnConnected)

        provider.disconnectVpn()
        idleUntil { statuses.size == 2 }
        assertEquals(listOf(ConnectionStatus.LEVEL_CONNECTED, ConnectionStatus.LEVEL_NOTCONNECTED), statuses)
        assertTrue(onMainLooper)
    }
}
