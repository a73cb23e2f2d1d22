/*
 * ViewModel that is itself a CoroutineScope. Coroutines launched from it run on the main
 * dispatcher under one Job, and cancelling that Job in onCleared stops them all.
 */
package com.velsato.core.viewmodel

import androidx.lifecycle.ViewModel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class CoroutineScopeViewModel : ViewModel(), CoroutineScope {

    private val job = Job()
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
