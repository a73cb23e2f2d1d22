/*
 * Navigation event carrying a link string for the main screen.
 */
package com.velsato.openvpn.ui.main

class OpenBannerLink(val link: String) : MainActivityNavigation()
