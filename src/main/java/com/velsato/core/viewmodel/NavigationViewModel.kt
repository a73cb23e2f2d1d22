/*
 * Exposes the LiveData through which postNavigation emits events of type T.
 */
package com.velsato.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.velsato.core.livedata.NavigationEvent

interface NavigationViewModel<T : NavigationEvent> {

    val navigationEvent: MutableLiveData<T>
}
