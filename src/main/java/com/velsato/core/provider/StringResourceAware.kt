/*
 * Contract for resolving string, string-array and plural resources by id; the annotations let lint
 * check each id's resource kind.
 */
package com.velsato.core.provider

import androidx.annotation.ArrayRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

interface StringResourceAware {

    fun getString(@StringRes id: Int, vararg args: Any?): String
    fun getStringArray(@ArrayRes id: Int): List<String>
    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg args: Any?): String
}
