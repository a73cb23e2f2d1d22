/*
 * Sealed NavigationEvent root, so a when over main-screen events can be exhaustive.
 */
package com.velsato.openvpn.ui.main

import com.velsato.core.livedata.NavigationEvent

sealed class MainActivityNavigation: NavigationEvent
