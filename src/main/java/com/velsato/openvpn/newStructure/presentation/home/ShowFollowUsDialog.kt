/*
 * Navigation event for the follow-us dialog; carries no data, one instance.
 */
package com.velsato.openvpn.newStructure.presentation.home

data object ShowFollowUsDialog : MainActivityNavigation()
