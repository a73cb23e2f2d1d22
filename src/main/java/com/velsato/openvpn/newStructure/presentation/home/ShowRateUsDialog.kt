/*
 * Singleton navigation event for the rate-us dialog, with no payload.
 */
package com.velsato.openvpn.newStructure.presentation.home

data object ShowRateUsDialog : MainActivityNavigation()
