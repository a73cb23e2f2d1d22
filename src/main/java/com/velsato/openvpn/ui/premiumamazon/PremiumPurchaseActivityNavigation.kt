/*
 * Sealed base for the navigation events PremiumPurchaseActivity handles in handleNavigation.
 */
package com.velsato.openvpn.ui.premiumamazon

import com.velsato.core.livedata.NavigationEvent

sealed class PremiumPurchaseActivityNavigation : NavigationEvent
