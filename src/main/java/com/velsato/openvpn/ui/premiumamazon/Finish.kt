package com.velsato.openvpn.ui.premiumamazon

/**
 * Posted after a successful purchase; PremiumPurchaseActivity closes.
 */
object Finish : PremiumPurchaseActivityNavigation()
