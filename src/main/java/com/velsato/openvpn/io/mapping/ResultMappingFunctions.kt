/*
 * A plain-function form of Result.map that Java can call statically.
 */
@file:JvmName("ResultMappingFunctions")

package com.velsato.openvpn.io.mapping

import ru.gildor.coroutines.retrofit.Result

fun <T : Any, R : Any> map(result: Result<T>, map: (T) -> R): Result<R> = result.map(map)
