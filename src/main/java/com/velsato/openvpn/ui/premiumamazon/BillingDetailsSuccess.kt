/*
 * Navigation event carrying the subscription list from a billing details lookup.
 */
package com.velsato.openvpn.ui.premiumamazon

import com.velsato.openvpn.billing.PremiumSubscriptionData

class BillingDetailsSuccess(
    val subscriptions: List<PremiumSubscriptionData>
) : PremiumPurchaseActivityNavigation()
