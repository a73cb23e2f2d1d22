/*
 * Sealed base of this screen's navigation events, so a when over them can be exhaustive.
 */
package com.velsato.openvpn.ui.country

import com.velsato.core.livedata.NavigationEvent

sealed class SelectCountryNavigation : NavigationEvent
