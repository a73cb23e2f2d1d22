/*
 * Singleton navigation event; being a data object, it prints as StartMain.
 */
package com.velsato.openvpn.newStructure.presentation.home

data object StartMain : MainActivityNavigation()
