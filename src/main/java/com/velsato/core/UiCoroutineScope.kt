package com.velsato.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * A coroutine scope for UI tied to a Fragment or other lifecycle element.
 *
 * To start using this scope, add it as a lifecycle observer:
 * `mLifecycle.addObserver(mUiScope)`
 */
class UiCoroutineScope : CoroutineScope, LifecycleObserver {
    private val job = Job()

    /**
     * Coroutines share one parent job and run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // The job is never replaced, so launches after destroy start already cancelled.
        job.cancel()
    }

}
