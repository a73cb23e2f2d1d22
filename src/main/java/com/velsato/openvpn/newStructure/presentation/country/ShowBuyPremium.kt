package com.velsato.openvpn.newStructure.presentation.country

/**
 * Shows the "Buy Premium" screen.
 */
data object ShowBuyPremium : SelectCountryNavigation
