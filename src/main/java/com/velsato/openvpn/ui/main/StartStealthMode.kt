/*
 * Navigation event carrying a config string together with index and size values.
 */
package com.velsato.openvpn.ui.main

class StartStealthMode(val config: String, val index: Int, val size: Int) : MainActivityNavigation()
