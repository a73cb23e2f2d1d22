/*
 * Data-free navigation event posted when the billing service is not connected.
 */
package com.velsato.openvpn.ui.premium

object ServiceNotConnected : PurchaseActivityNavigation()
