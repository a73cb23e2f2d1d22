/*
 * Receiver form of the seconds formatter; its own JvmName keeps its static method from clashing
 * with TimeFormat's.
 */
@file:JvmName("TimeFormatExtensions")

package com.velsato.core

fun Long.getFormattedTimeString(): String = getFormattedTimeString(this)
