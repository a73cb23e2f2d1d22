/*
 * Data-free navigation event, matched by identity as an object.
 */
package com.velsato.openvpn.ui.main

object ShowAutoSelect : MainActivityNavigation()
