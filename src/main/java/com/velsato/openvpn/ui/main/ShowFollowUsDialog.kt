/*
 * Main-screen navigation event with no payload, used as one instance.
 */
package com.velsato.openvpn.ui.main

object ShowFollowUsDialog : MainActivityNavigation()
