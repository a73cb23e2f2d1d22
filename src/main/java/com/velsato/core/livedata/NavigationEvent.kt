/*
 * Empty marker type that bounds what NavigationLiveData and NavigationViewModel may carry.
 */
package com.velsato.core.livedata

interface NavigationEvent
