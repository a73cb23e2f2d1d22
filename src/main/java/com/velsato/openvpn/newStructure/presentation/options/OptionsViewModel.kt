/*
 * Backs the options screen by forwarding its calls: animation choices are saved through
 * PreferenceProvider, the animation-off event goes to FirebaseLogger, and the subscription check
 * reads the stored premium-purchase flag.
 */
package com.velsato.openvpn.newStructure.presentation.options

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velsato.core.model.AlertData
import com.velsato.core.provider.PreferenceProvider
import com.velsato.core.viewmodel.ErrorViewModel
import com.velsato.openvpn.utils.FirebaseLogger

class OptionsViewModel(
    private val firebaseLogger: FirebaseLogger,
    private val preferenceProvider: PreferenceProvider
): ViewModel(), ErrorViewModel {

    override val errors = MutableLiveData<AlertData>()

    fun logAnimationOff() = firebaseLogger.logAnimationOff()

    fun saveAnimation(isEnabled: Boolean) = preferenceProvider.saveAnimation(isEnabled)

    fun isUserHasSubscribe() = preferenceProvider.isPremiumPurchased()
}
