/*
 * Drives the premium purchase screen. Each billing call runs in viewModelScope, and its
 * BillingResult becomes exactly one navigation event for the activity to observe. A successful
 * purchase also writes to preferences before Finish is posted. The BillingManager is passed in on
 * each call rather than held by the view model.
 */
package com.velsato.openvpn.ui.premium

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

class PurchaseViewModel (
    private val preferenceProvider: PreferenceProvider,
    private val firebaseLogger: FirebaseLogger
): ViewModel(), NavigationViewModel<PurchaseActivityNavigation> {


    override val navigationEvent = NavigationLiveData<PurchaseActivityNavigation>()

    fun getBillingDetails(billing: BillingManager){
        viewModelScope.launch {
            // Failure and FeatureNotSupported both post PurchaseNotSupported, so only NotConnected
            // and Success produce distinct events here.
            when(val result  = billing.getPremiumDetails()){
                is BillingResult.Failure -> postNavigation(PurchaseNotSupported)
                BillingResult.FeatureNotSupported -> postNavigation(PurchaseNotSupported)
                BillingResult.NotConnected -> postNavigation(ServiceNotConnected)
                is BillingResult.Success -> postNavigation(BillingDetailsSuccess(result.data))
            }
        }
    }

    fun purchasePremium(billing: BillingManager, sku: String){
        viewModelScope.launch {
            // Unlike getBillingDetails, a Failure here posts BillingError rather than
            // PurchaseNotSupported.
            when(val result  = billing.makePurchasePremium(sku)){
                is BillingResult.Failure -> postNavigation(BillingError)
                BillingResult.FeatureNotSupported ->  postNavigation(PurchaseNotSupported)
                BillingResult.NotConnected ->  postNavigation(ServiceNotConnected)
                is BillingResult.Success -> {
                    // An empty result string skips savePurchase, but the premium theme flag is
                    // still set and Finish is still posted.
                    result.data.takeIf {it.isNotEmpty()}?.let { preferenceProvider.savePurchase(it) }
                    preferenceProvider.savePremiumThemeEnabled(true)
                    postNavigation(Finish)
                }
            }
        }
    }

    fun logStart14DayTrial(){
        firebaseLogger.logStart14DayTrial()
    }
}
