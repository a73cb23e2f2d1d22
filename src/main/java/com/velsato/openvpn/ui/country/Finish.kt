/*
 * A navigation event that carries a SelectedCountry, which may be null.
 */
package com.velsato.openvpn.ui.country

import com.velsato.core.model.SelectedCountry

class Finish(
    val country: SelectedCountry?
) : SelectCountryNavigation()
