/*
 * Main-screen navigation event without data, used as one shared instance.
 */
package com.velsato.openvpn.ui.main

object ShowStartConnectingVpnAnim : MainActivityNavigation()
