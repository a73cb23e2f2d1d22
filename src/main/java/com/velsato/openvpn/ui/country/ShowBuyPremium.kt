/*
 * Singleton navigation event with no data, in the country-selection navigation family.
 */
package com.velsato.openvpn.ui.country

object ShowBuyPremium : SelectCountryNavigation()
