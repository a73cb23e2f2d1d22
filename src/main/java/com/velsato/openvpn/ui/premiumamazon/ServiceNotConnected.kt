package com.velsato.openvpn.ui.premiumamazon

/**
 * Navigation event posted when either billing request reports NotConnected.
 */
object ServiceNotConnected : PremiumPurchaseActivityNavigation()
