/*
 * Navigation event that carries the loaded premium subscription data; the purchase screen takes no
 * action on it.
 */
package com.velsato.openvpn.ui.premium

import com.velsato.openvpn.billing.PremiumSubscriptionData

class BillingDetailsSuccess(val subscriptions: List<PremiumSubscriptionData>) :
    PurchaseActivityNavigation()
