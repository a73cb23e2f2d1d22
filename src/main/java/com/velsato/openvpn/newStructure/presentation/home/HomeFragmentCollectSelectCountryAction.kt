/*
 * Collects select-country actions, passing each to a SelectCountryActionCollector bound to this
 * fragment; suspends until the flow completes.
 */
package com.velsato.openvpn.newStructure.presentation.home

import com.velsato.openvpn.newStructure.domain.model.SelectCountryAction
import kotlinx.coroutines.flow.Flow

suspend inline fun HomeFragment.collectSelectCountryAction(flow: Flow<SelectCountryAction>) {
    flow.collect(SelectCountryActionCollector(this))
}
