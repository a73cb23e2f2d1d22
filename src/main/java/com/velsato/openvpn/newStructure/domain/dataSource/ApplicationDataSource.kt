/*
 * Contract for app-wide UI state, exposed as read-only flows with setters and an event sender.
 */
package com.velsato.openvpn.newStructure.domain.dataSource

import com.velsato.openvpn.newStructure.domain.model.SelectCountryAction
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ApplicationDataSource {

    val isSplashShowedBeforeStateFlow: StateFlow<Boolean>
    val selectCountryActionStateFlow: StateFlow<SelectCountryAction?>
    /**
     * Unlike the two StateFlows, this has no current value and only delivers events emitted while
     * it is collected.
     */
    val unableToConnectStealthModeEvent: SharedFlow<Unit>

    fun setIsSplashShowedBefore()
    fun setSelectCountryAction(selectCountryAction: SelectCountryAction?)
    suspend fun sendUnableToConnectStealthModeEvent()
}
