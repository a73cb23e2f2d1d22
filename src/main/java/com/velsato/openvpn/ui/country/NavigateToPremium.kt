/*
 * A singleton event: one instance serves every emission, with no payload.
 */
package com.velsato.openvpn.ui.country

object NavigateToPremium : SelectCountryNavigation()
