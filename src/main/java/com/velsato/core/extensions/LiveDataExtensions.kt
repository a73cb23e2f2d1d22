/*
 * Wraps the lifecycle map extension so that LiveData values, or each element of an emitted
 * iterable, turn into new LiveData.
 */
package com.velsato.core.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.map as lifecycleMap

inline fun <T, R> LiveData<out T>.map(crossinline transform: (value: T) -> R): LiveData<R> =
    lifecycleMap { t -> transform(t) }

inline fun <T, R> LiveData<out Iterable<T>>.mapList(crossinline transform: (value: T) -> R): LiveData<List<R>> =
    lifecycleMap { iterable -> iterable.map(transform) }
