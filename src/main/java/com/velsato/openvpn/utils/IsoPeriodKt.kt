package com.velsato.openvpn.utils

import android.content.Context
import com.velsato.openvpn.R
import java.util.concurrent.TimeUnit

fun String.formatIsoPeriod(context: Context): String {
    return toDurationNumberPairs(this).joinToString(" ") { (value, key) ->
        val amount = value
        // Any key other than Y, M or W is shown with the days plural.
        val resources = when (key) {
            "Y" -> context.resources.getQuantityString(R.plurals.years, amount, amount)
            "M" -> context.resources.getQuantityString(R.plurals.months, amount, amount)
            "W" -> context.resources.getQuantityString(R.plurals.weeks, amount, amount)
            else -> context.resources.getQuantityString(R.plurals.days, amount, amount)
        }
        resources
    }
}

/**
 * Each unit needs a single-digit count. For example, "P1Y2M" gives (1,"Y") and (2,"M").
 */
private fun toDurationNumberPairs(s: String): List<Pair<Int, String>> {
    return s
        .removePrefix("P")
        .chunked(2)
        .map { pair -> pair[0].toString().toInt() to pair[1].toString() }
}


private fun Pair<Int, String>.toTimestamp(): Long {
    return this.first.toLong() * when (this.second) {
        "Y" -> TimeUnit.DAYS.toMillis(365)
        "M" -> TimeUnit.DAYS.toMillis(30)
        "W" -> TimeUnit.DAYS.toMillis(7)
        "D" -> TimeUnit.DAYS.toMillis(1)
        "H" -> TimeUnit.HOURS.toMillis(1)
        else -> TimeUnit.DAYS.toMillis(365)
    }
}
