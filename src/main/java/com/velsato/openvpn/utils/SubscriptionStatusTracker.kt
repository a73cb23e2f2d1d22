/*
 * Forwards the stored premium flag to the logger after start begins observing it, sending only
 * changes.
 */
package com.velsato.openvpn.utils

import com.velsato.core.provider.PreferenceProvider

internal class SubscriptionStatusTracker(
    private val preferenceProvider: PreferenceProvider,
    private val firebaseLogger: FirebaseLogger
) {

    private var lastReportedStatus: Boolean? = null

    fun start() {
        // observeForever has no lifecycle owner, so this observer is never removed here; a null
        // value counts as not premium.
        preferenceProvider.observePremiumPurchased().observeForever { isPremium ->
            setStatusIfNeeded(isPremium == true)
        }
    }

    private fun setStatusIfNeeded(isPremium: Boolean) {
        // Because the field starts null, the first value, true or false, is always sent; repeated
        // values are dropped.
        if (lastReportedStatus == isPremium) {
            return
        }
        lastReportedStatus = isPremium
        firebaseLogger.setSubscriptionStatus(isPremium)
    }
}
