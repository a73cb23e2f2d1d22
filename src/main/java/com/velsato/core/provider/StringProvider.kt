/*
 * Implements StringResourceAware by passing each lookup to the context's Resources, spreading the
 * format arguments through as given and returning arrays as lists.
 */
package com.velsato.core.provider

import android.content.Context

class StringProvider(private val context: Context) : StringResourceAware {

    override fun getString(id: Int, vararg args: Any?): String = context.resources.getString(id, *args)

    override fun getStringArray(id: Int): List<String> = context.resources.getStringArray(id).toList()

    override fun getQuantityString(id: Int, quantity: Int, vararg args: Any?): String =
        context.resources.getQuantityString(id, quantity, *args)
}
