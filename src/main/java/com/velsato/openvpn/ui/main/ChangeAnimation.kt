/*
 * Data-free navigation event, matched by identity as a singleton object.
 */
package com.velsato.openvpn.ui.main

object ChangeAnimation : MainActivityNavigation()
