/*
 * Passes the options screen's requests to injected helpers: animation writes go to the preference
 * provider and the animation-off event goes to the Firebase logger. It also reads the
 * premium-purchase flag as subscription state. The errors LiveData meets the ErrorViewModel
 * contract; nothing here posts to it.
 */
package com.velsato.openvpn.ui.options

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.velsato.core.model.AlertData
import com.velsato.core.provider.PreferenceProvider
import com.velsato.core.viewmodel.CoroutineScopeViewModel
import com.velsato.core.viewmodel.ErrorViewModel
import com.velsato.openvpn.utils.FirebaseLogger

class OptionsViewModel(
    private val context: Context,
    private val firebaseLogger: FirebaseLogger,
    private val preferenceProvider: PreferenceProvider
) : CoroutineScopeViewModel(), ErrorViewModel {

    override val errors = MutableLiveData<AlertData>()

    fun logAnimationOff() {
        firebaseLogger.logAnimationOff()
    }

    fun saveAnimation(isEnabled: Boolean) {
        preferenceProvider.saveAnimation(isEnabled)
    }

    fun isUserHasSubscribe(): Boolean = preferenceProvider.isPremiumPurchased()
}
