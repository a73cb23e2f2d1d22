/*
 * Main-screen navigation event carrying a selected country, which may be null.
 */
package com.velsato.openvpn.ui.main

import com.velsato.core.model.SelectedCountry

class ChangeCountryIndicator(val selectedCountry: SelectedCountry?) : MainActivityNavigation()
