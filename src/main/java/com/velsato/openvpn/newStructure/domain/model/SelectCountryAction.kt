package com.velsato.openvpn.newStructure.domain.model

import com.velsato.core.model.SelectedCountry

/**
 * The country picked on the country screen, for Home to connect to. Auto select has no country.
 */
sealed class SelectCountryAction(val selectedCountry: SelectedCountry?) {

    object AutoSelectAction : SelectCountryAction(null)

    class SelectedCountryAction(selectedCountry: SelectedCountry) : SelectCountryAction(selectedCountry)
}
