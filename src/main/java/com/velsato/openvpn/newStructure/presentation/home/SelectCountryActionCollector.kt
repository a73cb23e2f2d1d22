/*
 * Applies each select-country action to the fragment's country, then clears the action in the view
 * model after every emission.
 */
package com.velsato.openvpn.newStructure.presentation.home

import com.velsato.openvpn.newStructure.domain.model.SelectCountryAction
import kotlinx.coroutines.flow.FlowCollector

public class SelectCountryActionCollector(
    private val homeFragment: HomeFragment
) : FlowCollector<SelectCountryAction> {
    override suspend fun emit(value: SelectCountryAction) {
        if (value is SelectCountryAction.AutoSelectAction) {
            // Auto-select is passed on as a null country.
            homeFragment.onCountryChanged(null)
        } else if (value is SelectCountryAction.SelectedCountryAction) {
            homeFragment.onCountryChanged(value.selectedCountry)
        }
        // Runs for every action, including any type that neither branch matches.
        homeFragment.viewModel.clearSelectCountryAction()
    }
}
