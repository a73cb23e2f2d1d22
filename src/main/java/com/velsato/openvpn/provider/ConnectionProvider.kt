/*
 * Reports whether the active network declares internet capability, read fresh on every call.
 */
package com.velsato.openvpn.provider

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectionProvider(private val context: Context) {

    fun isInternetConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, gives false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
