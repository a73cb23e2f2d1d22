/*
 * Asks a BillingManager for premium plan details or to buy a plan, and turns each BillingResult
 * into a navigation event for the purchase screen. Both requests run in viewModelScope, so the
 * work stops when the ViewModel is cleared. The screen learns each outcome only through
 * navigationEvent. A successful purchase also writes the token and the premium theme flag to
 * PreferenceProvider.
 */
package com.velsato.openvpn.ui.premiumamazon

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velsato.core.livedata.NavigationLiveData
import com.velsato.core.provider.PreferenceProvider
import com.velsato.core.viewmodel.NavigationViewModel
import com.velsato.core.viewmodel.postNavigation
import com.velsato.openvpn.billing.BillingManager
import com.velsato.openvpn.billing.BillingResult
import com.velsato.openvpn.utils.FirebaseLogger
import kotlinx.coroutines.launch

class PremiumPurchaseViewModel(
    private val preferenceProvider: PreferenceProvider,
    private val firebaseLogger: FirebaseLogger
) : ViewModel(),
    NavigationViewModel<PremiumPurchaseActivityNavigation> {

    override val navigationEvent =
        NavigationLiveData<PremiumPurchaseActivityNavigation>()

    fun getBillingDetails(billing: BillingManager) {
        viewModelScope.launch {
            // A Failure while loading details is shown as PurchaseNotSupported, the same as
            // FeatureNotSupported. Only NotConnected gets its own event.
            when (val result = billing.getPremiumDetails()) {
                is BillingResult.Success ->
                    postNavigation(
                        BillingDetailsSuccess(result.data)
                    )
                is BillingResult.Failure ->
                    postNavigation(PurchaseNotSupported)
                BillingResult.FeatureNotSupported ->
                    postNavigation(PurchaseNotSupported)
                BillingResult.NotConnected ->
                    postNavigation(ServiceNotConnected)
            }
        }
    }

    fun purchasePremium(billing: BillingManager, sku: String) {
        viewModelScope.launch {
            // Unlike loading details, a purchase Failure maps to BillingError rather than
            // PurchaseNotSupported.
            when (val result = billing.makePurchasePremium(sku)) {
                is BillingResult.Success -> {
                    // An empty purchase token is not stored
                    result.data.takeIf { it.isNotEmpty() }?.let { preferenceProvider.savePurchase(it) }
                    // The theme flag is set even when an empty token was skipped. Both writes
                    // happen before Finish is posted.
                    preferenceProvider.savePremiumThemeEnabled(true)
                    postNavigation(Finish)
                }
                is BillingResult.Failure ->
                    postNavigation(BillingError)
                BillingResult.FeatureNotSupported ->
                    postNavigation(PurchaseNotSupported)
                BillingResult.NotConnected ->
                    postNavigation(ServiceNotConnected)
            }
        }
    }

    fun logStart14DayTrial() {
        firebaseLogger.logStart14DayTrial()
    }
}
