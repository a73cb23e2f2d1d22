/*
 * Singleton navigation event with no payload for the main screen.
 */
package com.velsato.openvpn.ui.main

object ShowUnableToConnectStealthMode : MainActivityNavigation()
