/*
 * Emits a one-shot navigation event via callAndNullify; call on the main thread.
 */
package com.velsato.core.viewmodel

import com.velsato.core.livedata.NavigationEvent

fun <T : NavigationEvent> NavigationViewModel<T>.postNavigation(navigation: T) {
    return navigationEvent.callAndNullify(navigation)
}
