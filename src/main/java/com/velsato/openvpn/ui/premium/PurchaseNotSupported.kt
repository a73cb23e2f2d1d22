/*
 * Singleton event that makes the purchase screen show a not-supported dialog and hide its plan
 * buttons.
 */
package com.velsato.openvpn.ui.premium

object PurchaseNotSupported : PurchaseActivityNavigation()
