/*
 * Exposes the errors LiveData of AlertData that postErrorAlert fills.
 */
package com.velsato.core.viewmodel

import androidx.lifecycle.MutableLiveData

import com.velsato.core.model.AlertData

interface ErrorViewModel {

    val errors: MutableLiveData<AlertData>
}
