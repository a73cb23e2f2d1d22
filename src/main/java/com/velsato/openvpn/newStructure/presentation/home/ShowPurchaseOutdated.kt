/*
 * Argumentless navigation event for the purchase-outdated case, existing as one singleton.
 */
package com.velsato.openvpn.newStructure.presentation.home

data object ShowPurchaseOutdated : MainActivityNavigation()
