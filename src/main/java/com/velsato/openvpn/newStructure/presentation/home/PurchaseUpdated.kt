/*
 * Singleton MainActivityNavigation event; data object gives readable toString and equality.
 */
package com.velsato.openvpn.newStructure.presentation.home

data object PurchaseUpdated : MainActivityNavigation()
