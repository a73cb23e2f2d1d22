/*
 * Single shared navigation value with no fields; every reference points to one instance.
 */
package com.velsato.openvpn.newStructure.presentation.home

data object FailedToGetVpnConfig: MainActivityNavigation()
