/*
 * Main-screen navigation event with no fields, kept as a singleton.
 */
package com.velsato.openvpn.ui.main

object ShowApiOutdated : MainActivityNavigation()
