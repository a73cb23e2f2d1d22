package com.velsato.openvpn.newStructure.presentation.country

/**
 * Navigates to the premium screen.
 */
data object NavigateToPremium : SelectCountryNavigation
