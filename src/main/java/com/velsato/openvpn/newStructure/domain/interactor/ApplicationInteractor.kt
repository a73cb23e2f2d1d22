/*
 * Gives callers access to the application data source's state without the setters of the mutable
 * flows. It re-exposes the flows as read-only types and forwards each call unchanged, so all state
 * stays in the data source.
 */
package com.velsato.openvpn.newStructure.domain.interactor

import com.velsato.openvpn.newStructure.domain.dataSource.ApplicationDataSource
import com.velsato.openvpn.newStructure.domain.model.SelectCountryAction
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

class ApplicationInteractor(private val applicationDataSource: ApplicationDataSource) {

    /**
     * These are the same flow instances as in the data source, read once at construction, so
     * updates made through either object reach the same collectors.
     */
    val isSplashShowedBeforeStateFlow: StateFlow<Boolean> = applicationDataSource.isSplashShowedBeforeStateFlow
    val selectCountryActionStateFlow: StateFlow<SelectCountryAction?> = applicationDataSource.selectCountryActionStateFlow
    val unableToConnectStealthModeEvent: SharedFlow<Unit> = applicationDataSource.unableToConnectStealthModeEvent

    /**
     * Forwards to setIsSplashShowedBefore; the name here differs from the data source's.
     */
    fun setIsSplashShowed() {
        applicationDataSource.setIsSplashShowedBefore()
    }

    fun setSelectCountryAction(selectCountryAction: SelectCountryAction?) {
        applicationDataSource.setSelectCountryAction(selectCountryAction)
    }

    /**
     * Suspends as long as the data source's emit does, which for a buffer-less shared flow means
     * until subscribers take the event.
     */
    suspend fun sendUnableToConnectStealthModeEvent() {
        applicationDataSource.sendUnableToConnectStealthModeEvent()
    }
}
