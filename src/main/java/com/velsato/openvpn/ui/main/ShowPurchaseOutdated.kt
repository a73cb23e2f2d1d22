/*
 * Singleton main-screen navigation event that carries no fields.
 */
package com.velsato.openvpn.ui.main

object ShowPurchaseOutdated: MainActivityNavigation()
