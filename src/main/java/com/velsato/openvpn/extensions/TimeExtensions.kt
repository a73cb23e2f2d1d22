package com.velsato.openvpn.extensions

/** Seconds as a short duration text, e.g. "24 h", "30 min", "1 h 30 min". */
fun Long.parseTimeString(): String {
    val hours = this / 3600
    val minutes = this % 3600 / 60
    return when {
        hours == 0L -> "$minutes min"
        minutes == 0L -> "$hours h"
        else -> "$hours h $minutes min"
    }
}
