package com.velsato.openvpn.newStructure.presentation.country

import com.velsato.core.livedata.NavigationEvent
import com.velsato.core.model.SelectedCountry

/**
 * Represents the navigation events that can be triggered from the Select Country screen.
 * This is a sealed interface, so all possible navigation actions from this screen are known to the compiler.
 */
sealed interface SelectCountryNavigation : NavigationEvent

/**
 * Represents a navigation event to finish the select country screen and pass back the result.
 *
 * @param selectedCountry The country that was selected by the user. A null value represents
 * the "Auto Select" option.
 */
data class Finish(val selectedCountry: SelectedCountry?) : SelectCountryNavigation
