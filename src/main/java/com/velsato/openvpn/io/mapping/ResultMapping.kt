@file:JvmName("ResultMapping")

package com.velsato.openvpn.io.mapping

import ru.gildor.coroutines.retrofit.Result

/**
 * Maps the value of a successful result; errors pass through. A throw from transform becomes
 * Result.Exception.
 */
fun <T : Any, R : Any> Result<T>.map(transform: (T) -> R): Result<R> = when (this) {
    is Result.Ok -> try {
        Result.Ok(transform(value), response)
    } catch (e: Throwable) {
        Result.Exception(e)
    }
    is Result.Error -> this
    is Result.Exception -> this
}
