/*
 * Backs the menu screen. It keeps the stealth-mode preference as a StateFlow, writes the theme and
 * stealth flags to preferences, and passes menu clicks to the analytics logger.
 */
package com.velsato.openvpn.newStructure.presentation.menu

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.velsato.core.provider.PreferenceProvider
import com.velsato.openvpn.utils.FirebaseLogger
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class MenuViewModel(
    private val preferenceProvider: PreferenceProvider,
    private val firebaseLogger: FirebaseLogger
): ViewModel() {

    /**
     * An unset (null) preference counts as false. Eager sharing starts collecting when the
     * ViewModel is created, so the value stays current without collectors; false is shown until
     * the first emission.
     */
    val isStealthModeEnabled: StateFlow<Boolean> =
        preferenceProvider.observeIsStealthModeEnabled()
            .map { it ?: false }
            .asFlow()
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    fun savePremiumThemeEnabled(isEnabled: Boolean) {
        preferenceProvider.savePremiumThemeEnabled(isEnabled)
    }

    fun saveStealthModeEnabled(isEnabled: Boolean) {
        preferenceProvider.saveStealthModeEnabled(isEnabled)
    }

    /**
     * The name is passed to the logger unchanged.
     */
    fun logOnSocialMediaLinkClicked(socialMediaName: String) {
        firebaseLogger.logSocialMediaLinkClick(socialMediaName)
    }

    fun logOnFAQClicked() {
        firebaseLogger.logFAQClick()
    }

    fun logOnLogClicked() {
        firebaseLogger.logLogClick()
    }
}
