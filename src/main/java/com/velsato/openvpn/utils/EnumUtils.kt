/*
 * Upper-cases a string and looks up the enum constant with exactly that name.
 */
package com.velsato.openvpn.utils

inline fun <reified T : Enum<T>> String.toEnumCase(): T =
        enumValueOf(this.uppercase())


inline fun <reified T : Enum<T>> String.toEnumCaseOpt(): T? =
        try {
            enumValueOf<T>(this.uppercase())
        } catch (e: Throwable) {
            null
        }
