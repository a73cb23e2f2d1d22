/*
 * Exposes two wrappers to Java as static methods of NetworkUtilsForms; each delegates to a
 * same-named function.
 */
@file:JvmName("NetworkUtilsForms")

package com.velsato.openvpn.utils

import ru.gildor.coroutines.retrofit.ErrorResult

fun getErrorMessage(result: ErrorResult, fallback: String): String = result.getErrorMessage(fallback)

fun String?.isApiOutdated(): Boolean = isApiOutdated(this)
