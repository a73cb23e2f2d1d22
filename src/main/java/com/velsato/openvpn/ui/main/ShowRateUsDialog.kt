/*
 * Data-free navigation event for the main screen, kept as an object.
 */
package com.velsato.openvpn.ui.main

object ShowRateUsDialog : MainActivityNavigation()
