/*
 * MutableLiveData limited to NavigationEvent subtypes; it adds no behaviour of its own.
 */
package com.velsato.core.livedata

import androidx.lifecycle.MutableLiveData

class NavigationLiveData<T: NavigationEvent> : MutableLiveData<T>()
