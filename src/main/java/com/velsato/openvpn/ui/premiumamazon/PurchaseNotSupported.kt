package com.velsato.openvpn.ui.premiumamazon

/**
 * Navigation event for failed plan loading or an unsupported billing feature.
 */
object PurchaseNotSupported : PremiumPurchaseActivityNavigation()
