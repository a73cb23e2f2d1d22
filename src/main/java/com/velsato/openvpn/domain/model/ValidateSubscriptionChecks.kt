/*
 * Plain top-level forms of the two ValidateSubscriptionData checks. They sit under the JVM class
 * name ValidateSubscriptionChecks so Java can call them as static methods.
 */
@file:JvmName("ValidateSubscriptionChecks")

package com.velsato.openvpn.domain.model

import com.velsato.core.provider.PreferenceProvider

fun isPurchaseOutdated(data: ValidateSubscriptionData, preferenceProvider: PreferenceProvider): Boolean =
    data.isPurchaseOutdated(preferenceProvider)

fun needToRestoreSubscription(data: ValidateSubscriptionData, preferenceProvider: PreferenceProvider): Boolean =
    data.needToRestoreSubscription(preferenceProvider)
