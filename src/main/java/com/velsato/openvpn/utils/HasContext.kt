/*
 * Resolves string resources, with or without format arguments, through the implementer's Context.
 */
package com.velsato.openvpn.utils

import android.content.Context

interface HasContext {
    val context: Context

    fun getString(resId: Int): String = context.getString(resId)

    fun getString(resId: Int, vararg formatArgs: String): String = context.getString(resId, *formatArgs)
}
