/*
 * Data-free singleton navigation value; as a data object, its toString prints its name.
 */
package com.velsato.openvpn.newStructure.presentation.home

data object AutoConnectStealthMode: MainActivityNavigation()
