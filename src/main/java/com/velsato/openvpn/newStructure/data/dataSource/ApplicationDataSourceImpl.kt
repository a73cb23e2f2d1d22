/*
 * Keeps app-wide UI state in memory as flows: whether the splash has been shown, the pending
 * country-selection action, and a one-shot event for a failed stealth-mode connection. Setters
 * write the mutable flows, and readers see them through the read-only ApplicationDataSource types.
 */
package com.velsato.openvpn.newStructure.data.dataSource

import com.velsato.openvpn.newStructure.domain.dataSource.ApplicationDataSource
import com.velsato.openvpn.newStructure.domain.model.SelectCountryAction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ApplicationDataSourceImpl : ApplicationDataSource {

    override val isSplashShowedBeforeStateFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    override val selectCountryActionStateFlow: MutableStateFlow<SelectCountryAction?> = MutableStateFlow(null)
    /**
     * Has no replay and no buffer, so emit suspends until current subscribers take the event, and
     * an event sent with no subscribers is dropped.
     */
    override val unableToConnectStealthModeEvent: MutableSharedFlow<Unit> = MutableSharedFlow()

    override fun setIsSplashShowedBefore() {
        // Nothing here sets the flag back to false, so once true it stays true for this instance.
        isSplashShowedBeforeStateFlow.update { true }
    }

    override fun setSelectCountryAction(selectCountryAction: SelectCountryAction?) {
        // StateFlow skips values equal to the current one, so setting the same action again does
        // not notify collectors, while null clears it.
        selectCountryActionStateFlow.update { selectCountryAction }
    }

    override suspend fun sendUnableToConnectStealthModeEvent() {
        unableToConnectStealthModeEvent.emit(Unit)
    }
}
