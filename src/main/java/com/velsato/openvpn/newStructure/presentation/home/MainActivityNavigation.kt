/*
 * Closed hierarchy of NavigationEvent types, letting when-checks over it be exhaustive.
 */
package com.velsato.openvpn.newStructure.presentation.home

import com.velsato.core.livedata.NavigationEvent

sealed class MainActivityNavigation : NavigationEvent
