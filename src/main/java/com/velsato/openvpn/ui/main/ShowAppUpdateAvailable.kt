/*
 * Singleton navigation event for the main screen, carrying no data.
 */
package com.velsato.openvpn.ui.main

object ShowAppUpdateAvailable: MainActivityNavigation()
