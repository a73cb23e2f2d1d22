/*
 * Payload-free singleton navigation event for the start-connecting VPN animation.
 */
package com.velsato.openvpn.newStructure.presentation.home

data object ShowStartConnectingVpnAnim : MainActivityNavigation()
