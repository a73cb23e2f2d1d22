package com.velsato.openvpn.ui.premium

/**
 * Posted after a successful purchase; PurchaseActivity closes.
 */
object Finish : PurchaseActivityNavigation()
