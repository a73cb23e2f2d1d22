/*
 * Closed set of main-screen actions; only starting stealth mode carries data, a config string.
 */
package com.velsato.openvpn.newStructure.presentation.main

sealed interface MainActivityAction {
    data object Main : MainActivityAction

    data object ShowApiOutdated : MainActivityAction

    data object ShowAppUpdateAvailable : MainActivityAction

    data class StartStealthMode(val config: String) : MainActivityAction
}
