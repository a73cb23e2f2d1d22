/*
 * Implements StringResourceAware by forwarding each call to stringProvider, spreading the varargs
 * with *, so implementers supply only that property.
 */
package com.velsato.core.provider

interface StringAware : StringResourceAware {

    val stringProvider: StringProvider

    override fun getString(id: Int, vararg args: Any?): String = stringProvider.getString(id, *args)

    override fun getStringArray(id: Int): List<String> = stringProvider.getStringArray(id)

    override fun getQuantityString(id: Int, quantity: Int, vararg args: Any?): String =
        stringProvider.getQuantityString(id, quantity, *args)
}
