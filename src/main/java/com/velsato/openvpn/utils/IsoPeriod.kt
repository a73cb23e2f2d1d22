/*
 * Turns an ISO 8601 period such as P1Y or P1M2W into readable text by splitting it into (number,
 * unit) pairs and looking up a plural string for each unit.
 */
package com.velsato.openvpn.utils

import android.content.Context
import com.velsato.openvpn.R
import java.util.concurrent.TimeUnit

// Converts a (number, unit) pair into milliseconds; unknown units count as a year
private fun Pair<Int, String>.toTimestamp(): Long {
    return first.toLong() * when (second) {
        "D" -> TimeUnit.DAYS.toMillis(1)
        "H" -> TimeUnit.HOURS.toMillis(1)
        "M" -> TimeUnit.DAYS.toMillis(30)
        "W" -> TimeUnit.DAYS.toMillis(7)
        "Y" -> TimeUnit.DAYS.toMillis(365)
        else -> TimeUnit.DAYS.toMillis(365)
    }
}

/**
 * Joins one plural string per pair with spaces. The number is passed twice, once to pick the
 * plural form and once as the format argument, and an unknown unit such as H falls back to days.
 */
fun String.formatIsoPeriod(context: Context): String {
    return this.toDurationNumberPairs()
        .joinToString(" ") { (number, duration) ->
            context.resources.getQuantityString(
                    when (duration) {
                        "Y" -> R.plurals.years
                        "M" -> R.plurals.months
                        "W" -> R.plurals.weeks
                        "D" -> R.plurals.days
                        else -> R.plurals.days
                    },
                    number,
                    number
                )
        }
}

/**
 * Each pair must be exactly two characters, one digit then one unit letter: P1M2W gives (1, M) and
 * (2, W).
 */
private fun String.toDurationNumberPairs(): List<Pair<Int, String>> {
    return this
        .removePrefix("P") // For period duration types like P1Y will be 1Y
        .chunked(2)
        .map { it[0].toString().toInt() to it[1].toString() }
}
