/*
 * Singleton event that makes the purchase screen show a billing error and hide its plan buttons.
 */
package com.velsato.openvpn.ui.premium

object BillingError : PurchaseActivityNavigation()
