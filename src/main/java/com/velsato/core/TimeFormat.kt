@file:JvmName("TimeFormat")

package com.velsato.core

import java.util.Locale

/**
 * Seconds as clock text, hours:minutes:seconds, each two digits at least.
 */
fun getFormattedTimeString(seconds: Long): String =
    String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60)
