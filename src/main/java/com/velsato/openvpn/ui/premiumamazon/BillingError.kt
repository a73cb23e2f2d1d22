/*
 * Data-free navigation event that signals a failed billing operation to the screen.
 */
package com.velsato.openvpn.ui.premiumamazon

object BillingError : PremiumPurchaseActivityNavigation()
