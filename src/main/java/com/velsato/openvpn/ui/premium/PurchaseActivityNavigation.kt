/*
 * Sealed root of the purchase screen's events, so the activity's when blocks match every subtype
 * without an else branch.
 */
package com.velsato.openvpn.ui.premium

import com.velsato.core.livedata.NavigationEvent

sealed class PurchaseActivityNavigation : NavigationEvent
