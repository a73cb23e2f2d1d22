@file:JvmName("ValidateSubscriptionDataKt")

package com.velsato.openvpn.domain.model

import com.velsato.core.provider.PreferenceProvider

data class ValidateSubscriptionData(val subscriptionType: String, val isPremium: Boolean)

/**
 * The device holds a purchase that the server no longer counts as premium.
 */
fun ValidateSubscriptionData.isPurchaseOutdated(preferenceProvider: PreferenceProvider): Boolean =
    !isPremium && preferenceProvider.isPremiumPurchased

/**
 * The server counts the user as premium but the device holds no purchase.
 */
fun ValidateSubscriptionData.needToRestoreSubscription(preferenceProvider: PreferenceProvider): Boolean =
    isPremium && !preferenceProvider.isPremiumPurchased
